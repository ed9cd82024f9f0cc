/*
 * Loads order confirmation data and submits an order check for the confirm-order view. Each public
 * method saves its arguments into fields and then starts a request registered in onCreate under id
 * 2 or 21. The registered lambda reads those fields when it builds the request, so they must be
 * set before start is called. Results go to the view's matching callback, and errors reach
 * showError as a message from getError. The tag field is shared by both requests and is what
 * onDestroy cancels.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.NewOrderConfirmView;
import com.pelvolin.haodian.network.ApiService;

/**
 * 确认订单界面
 */

public class OrderConfirmPresent extends BasePresenter<NewOrderConfirmView> {
    private String shop_id;
    private String goods_id;
    private String json;
    private String order_sn;
    /**
     * Overwritten by whichever public method ran last, so onDestroy cancels requests under that
     * latest tag only.
     */
    private String tag;

    private String user_id;
    private String address_id;
    private String delvery_time;
    private String voucher_id;
    private String remarks;
    private String payid;
    private String goods_list;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Id 2 pairs this registration with start(2) in getOrderConfirmData, and id 21 below pairs
        // with getOrderCheckData.
        restartableFirst(2, () -> ApiService.getInstance().getOrderConfirmResult(shop_id, goods_id, json, order_sn, tag),
                (view, result) -> {
                    view.getResult(result);
                }, (view, throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });
        restartableFirst(21, () -> ApiService.getInstance().getOrderCheckResult(user_id, address_id, delvery_time, shop_id, voucher_id, remarks, payid, goods_list, tag),
                (view, result) -> {
                    view.CheckOrder(result);
                }, (view, throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getOrderConfirmData(String shop_id, String goods_is, String json, String order_sn, String tag) {
        this.shop_id = shop_id;
        this.goods_id = goods_is;
        this.json = json;
        this.order_sn = order_sn;
        this.tag = tag;
        start(2);
    }

    public void getOrderCheckData(String user_id, String address_id, String delvery_time, String shop_id, String voucher_id, String remarks, String payid, String goods_list, String tag) {
        this.shop_id = shop_id;
        this.user_id = user_id;
        this.address_id = address_id;
        this.delvery_time = delvery_time;
        this.voucher_id = voucher_id;
        this.remarks = remarks;
        this.payid = payid;
        this.goods_list = goods_list;
        this.tag = tag;
        start(21);
    }
}
