/*
 * Fetches order payment data for one shop and goods selection and passes the response or error
 * message to NewOrderPayView.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.NewOrderPayView;
import com.pelvolin.haodian.network.ApiService;

public class OrderPayPresent extends BasePresenter<NewOrderPayView>{
    private String tag;
    private String json,goods_id,shop_id;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The same request as OrderConfirmPresent's id 2 for a new order (order_sn "-1"); goods_id
        // is sent as user_id there too.
        restartableFirst(2, () -> ApiService.getInstance().getOrderConfirmResult(shop_id, goods_id, json, "-1", tag),
                (view, result) -> {
                    view.getResult(result);
                }, (view, throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the tag from the most recent getOrderPayData call; it is still null if that
        // method was never called.
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * The arguments are stored before start(2) because the request lambda reads shop_id, goods_id,
     * json and tag when it builds the call, and onDestroy later cancels by that same tag.
     */
    public void getOrderPayData(String shop_id, String goods_id, String json, String tag) {
        this.shop_id=shop_id;
        this.goods_id=goods_id;
        this.json = json;
        this.tag=tag;
        start(2);
    }
}
