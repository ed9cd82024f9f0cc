/*
 * Sends an edit request for one address. submitEdit builds the common parameters for the edit
 * method, adds address_id, signs, then appends the new consignee, mobile and address. It
 * dispatches through a loader typed to EditResult and posts ShowDialogEvent(0) on the default
 * EventBus.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.EditResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class AddressManageEditControl extends BaseControl {
    private final BaseNetworkLoader<EditResult> loader;
    private static final String TAG = AddressManageEditControl.class.getSimpleName();

    public AddressManageEditControl(Context context) {
        super(context);
        loader = new BaseNetworkLoader<EditResult>(context, EditResult.class, TAG, "https://app.shop.example/rest.php") {
        };
    }

    public void submitEdit(String address_id, String consignee, String mobile, String address) {
        initCommon6Params("hd100.app.address.edit");
        // Only address_id is in mParams when commonSign runs. The three edited fields are added
        // after signing.
        mParams.put("address_id", address_id);
        commonSign();
        mParams.put("consignee", consignee);
        mParams.put("mobile", mobile);
        mParams.put("address", address);
        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        EventBus.getDefault().post(new ShowDialogEvent(0));
    }


}
