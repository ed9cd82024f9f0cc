/*
 * Runs the network requests of the shopping-cart screen: cart list, cart check and order
 * confirmation. Each is registered once in onCreate as a restartable request. Each public method
 * copies its arguments into fields and then starts the matching id. The request lambdas read those
 * fields when they run, so the fields must be assigned before start is called. Results and error
 * messages go to the attached view.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.ShopCarActivityView;
import com.pelvolin.haodian.network.ApiService;

public class ShopCarActivityPresenter extends BasePresenter<ShopCarActivityView> {
    /**
     * Sent as a string with every list request, so each page asks for 15 rows.
     */
    private int pageSize = 15;
    private String tag;
    private String checkTag;
    private String shopId;
    private String json;
    private String goods_id;
    private String order_sn;
    /**
     * Stays 0 until getShopCarList sets it; loadMoreData only increments it.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Numbers become strings by concatenation, so page 2 with pageSize 15 is sent as "2" and
        // "15".
        restartableFirst(103, () -> ApiService.getInstance().getShopCarList(page + "", pageSize + "", tag),
                (mView, shopCarListResult) -> mView.getResult(shopCarListResult), (mView, throwable) -> {
                    String error = getError(throwable);
                    mView.showError(error);
                });


        restartableFirst(104, () -> ApiService.getInstance().checkCarData(shopId, json, checkTag, "-1"),
                (mView, result) -> mView.checkCarData(result), (mView, throwable) -> {
                    String error = getError(throwable);
                    mView.showError(error);
                });

        restartableFirst(17, () -> ApiService.getInstance().getOrderConfirmResult(shopId, goods_id, json, order_sn, tag),
                (mView, resutl) -> mView.CheckCarConfirm(resutl), (mView, throwable) -> {
                    String error = getError(throwable);
                    mView.showError(error);
                });

    }

    public void getShopCarList(int page, String tag) {
        this.page = page;
        this.tag = tag;
        start(103);
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Keeps the last stored tag. After getShopCarList(1, t), this call requests page "2" with
        // tag t.
        page++;
        start(103);
    }

    public void checkCar(String shopId, String json, String tag) {
        this.shopId = shopId;
        this.json = json;
        this.checkTag = tag;
        start(104);
    }

    public void getOrderConfirmData(String shop_id, String goods_is, String jsonData, String order_sn, String tag) {
        // These fields are shared with the other requests. shopId and json are also read by the
        // check request, and tag by the list request, so later checkCar or loadMoreData calls
        // reuse them unless they are reassigned.
        this.shopId = shop_id;
        this.goods_id = goods_is;
        this.json = jsonData;
        this.order_sn = order_sn;
        this.tag = tag;
        start(17);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call replaces these fields, so only the most recently stored tag and checkTag are
        // cancelled.
        ApiService.getInstance().cancelRequest(tag);
        ApiService.getInstance().cancelRequest(checkTag);
    }
}
