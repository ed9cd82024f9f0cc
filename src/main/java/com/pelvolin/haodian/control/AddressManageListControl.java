/*
 * Requests one page of the address list. Unlike the other address controls, it takes its loader
 * from the caller, so the caller decides how the reply is parsed and handled.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class AddressManageListControl extends BaseControl {

    private final BaseNetworkLoader loader;

    public AddressManageListControl(Context context, BaseNetworkLoader loader) {
        super(context);
        this.loader = loader;
    }

    public void getListData(String page, String size) {
        initCommon6Params("hd100.app.address.list");
        commonSign();
        // page and size are sent as given, with no range or number check, after commonSign.
        mParams.put("page", page);
        mParams.put("size", size);
        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        EventBus.getDefault().post(new ShowDialogEvent(0));
    }


}
