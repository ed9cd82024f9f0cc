/*
 * Marks one address as the default. submit builds the common parameters for the default method,
 * adds address_id and signs. It then dispatches through a loader typed to SetAsDefaultResult and
 * posts ShowDialogEvent(0) on the default EventBus.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.SetAsDefaultResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class AddressManageSetDefaultControl extends BaseControl {
    private final BaseNetworkLoader<SetAsDefaultResult> loader;
    private static final String TAG = AddressManageSetDefaultControl.class.getSimpleName();

    public AddressManageSetDefaultControl(Context context) {
        super(context);
        loader = new BaseNetworkLoader<SetAsDefaultResult>(context, SetAsDefaultResult.class, TAG, "https://app.shop.example/rest.php") {
        };
    }

    public void submit(String address_id) {
        initCommon6Params("hd100.app.address.default");
        // address_id is added before commonSign, so it is in the map when signing runs.
        mParams.put("address_id", address_id);
        commonSign();
        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
