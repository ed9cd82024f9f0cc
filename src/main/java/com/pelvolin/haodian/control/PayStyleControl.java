/*
 * Requests the payment methods for a shop. getPayStyleList builds the common parameters for
 * "hd100.app.cart.paylist", adds shop_id, signs, and sends through a loader bound to the REST
 * endpoint. It then posts ShowDialogEvent(0) on EventBus. Handling the response is left to the
 * loader.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.PayStyleBean;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class PayStyleControl  extends BaseControl{

    private static final String TAG = PayStyleControl.class.getSimpleName();
    private final BaseNetworkLoader<PayStyleBean> loader;

    public PayStyleControl(Context context) {
        super(context);
        loader = new BaseNetworkLoader<PayStyleBean>(context, PayStyleBean.class, TAG, "https://app.orders.example/rest.php") {

        };

    }
    public void getPayStyleList(String shop_id){
        initCommon6Params("hd100.app.cart.paylist");
        mParams.put("shop_id", shop_id);
        // Runs after shop_id is put, so a signature computed from mParams can cover it.
        commonSign();
        loader.setParams(mParams);
        loader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
