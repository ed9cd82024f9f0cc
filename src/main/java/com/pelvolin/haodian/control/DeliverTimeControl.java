/*
 * Requests delivery times from the shop API. getData fills and signs the common parameters for the
 * delivery-time method, sends them through a loader typed to DeliverTimeBean, and posts a
 * ShowDialogEvent.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.DeliverTimeBean;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class DeliverTimeControl extends BaseControl {

    private static final String TAG = DeliverTimeControl.class.getSimpleName();
    private final BaseNetworkLoader<DeliverTimeBean> loader;


    public DeliverTimeControl(Context context) {
        super(context);

        // The empty braces make an anonymous subclass of BaseNetworkLoader; it is built once and
        // reused by every getData call.
        loader = new BaseNetworkLoader<DeliverTimeBean>(context, DeliverTimeBean.class, TAG,
                "https://shop-api.example/rest.php") {
        };
    }


    public void getData() {
        // Only common fields are sent; nothing request-specific is added before signing.
        initCommon6Params("hd100.app.cart.deliverytime");
        commonSign();

        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        // 顯示加載ShowDialog
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
