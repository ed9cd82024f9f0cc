/*
 * Sends a delete request for one address. submitDel builds the common parameters for the delete
 * method, adds address_id and signs. It then dispatches through a loader typed to DelResult and
 * posts ShowDialogEvent(0) on the default EventBus.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.DelResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class AddressManageDelControl extends BaseControl {

    private final BaseNetworkLoader<DelResult> loader;
    private static final String TAG = AddressManageDelControl.class.getSimpleName();

    public AddressManageDelControl(Context context) {
        super(context);
        loader = new BaseNetworkLoader<DelResult>(context, DelResult.class, TAG, "https://app.shop.example/rest.php") {
        };
    }

    public void submitDel(String address_id) {
        initCommon6Params("hd100.app.address.del");
        // address_id is placed in mParams before commonSign runs.
        mParams.put("address_id", address_id);
        commonSign();
        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        EventBus.getDefault().post(new ShowDialogEvent(0));
    }

}
