/*
 * Fetches order details and runs an order check for the order-detail view. Each public method
 * saves its arguments to fields before starting a request registered in onCreate under id 2 or 21,
 * because the request lambda reads those fields only when it runs. Successes go to the matching
 * view callback, and failures reach showError as a message from getError.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.OrderDetailView;
import com.pelvolin.haodian.network.ApiService;

public class OrderDetailPresent extends BasePresenter<OrderDetailView> {
    private String order_sn;
    private String tag;

    private String shop_id;
    private String user_id;
    private String json;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(2, () -> ApiService.getInstance().getOrderDetailResult(order_sn, tag),
                (view, result) -> {
                    view.getResult(result);
                }, (view, throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });
        // Calls the confirm-result endpoint, but hands the result to getCheckData instead of
        // getResult.
        restartableFirst(21, () -> ApiService.getInstance().getOrderConfirmResult(shop_id, user_id, json, order_sn, tag),
                (view, result) -> {
                    view.getCheckData(result);
                }, (view, throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });
    }

    /**
     * Unlike the confirm presenter, this one cancels no request by tag when destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void getOrderDetailData(String order_sn, String tag) {
        this.order_sn = order_sn;
        this.tag = tag;
        start(2);
    }

    public void checkOrderData(String shop_id, String user_id, String json, String order_sn, String tag) {
        this.shop_id = shop_id;
        this.user_id = user_id;
        this.json = json;
        this.order_sn = order_sn;
        this.tag = tag;
        start(21);
    }
}
