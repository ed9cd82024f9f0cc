/*
 * Sends an add-address request. addAddress fills the inherited mParams with the method name, runs
 * commonSign, appends consignee, mobile and address, and dispatches through a loader that maps the
 * reply to AddResult. A ShowDialogEvent(0) is then posted on the default EventBus.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.AddResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

//添加地址
public class AddressManageAddControl extends BaseControl {
    private final BaseNetworkLoader loader;
    private static final String TAG = AddressManageAddControl.class.getSimpleName();

    public AddressManageAddControl(Context context) {
        super(context);
        loader = new BaseNetworkLoader<AddResult>(context, AddResult.class, TAG, "https://app.shop.example/rest.php") {
        };
    }

    public void addAddress(String consignee, String mobile, String address) {
        initCommon6Params("hd100.app.address.add");
        commonSign();
        // These three fields are put after commonSign has already run.
        mParams.put("consignee", consignee);
        mParams.put("mobile", mobile);
        mParams.put("address", address);
        loader.setParams(mParams);
        loader.sendNetWorkRequest();
        // The event is posted right after the request is sent, not when it completes.
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }


}
