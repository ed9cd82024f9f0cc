/*
 * Handles the cart-list screen's network calls, with the same flow as the activity presenter but
 * under ids 14, 16 and 17. onCreate registers a list request, a cart-check request and an
 * order-confirmation request. Each setter-style method stores its parameters in fields and then
 * starts its id. The lambdas read those fields at run time. Successes and error text are handed to
 * the view.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.ShopCarListView;
import com.pelvolin.haodian.network.ApiService;

public class ShopCarListPresenter extends BasePresenter<ShopCarListView> {
    private int pageSize = 15;
    private String tag;
    private String checkTag;
    private String shopId;
    private String json;
    private String goods_id;
    private String order_sn;
    /**
     * The starting page is 0 unless getShopCarList supplies one; loading more adds 1 each time.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(14, () -> ApiService.getInstance().getShopCarList(page + "", pageSize + "", tag),
                (mView, shopCarListResult) -> mView.getResult(shopCarListResult), (mView, throwable) -> {
                    String error = getError(throwable);
                    mView.showError(error);
                });


        // checkTag is kept apart from tag, so a check call leaves the list request's tag
        // unchanged.
        restartableFirst(16, () -> ApiService.getInstance().checkCarData(shopId, json, checkTag, "-1"),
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
        start(14);
    }

    /**加载更多*/
    public void loadMoreData() {
        // Reuses the current tag. After getShopCarList(3, t), two calls fetch pages "4" and "5",
        // each with 15 rows.
        page++;
        start(14);
    }

    public void checkCar(String shopId, String json, String tag) {
        this.shopId = shopId;
        this.json = json;
        this.checkTag = tag;
        start(16);
    }

    public void getOrderConfirmData(String shop_id, String goods_is, String json, String order_sn, String tag) {
        this.shopId = shop_id;
        this.goods_id = goods_is;
        // The json parameter shadows the field, so the this. prefix is what stores it for the
        // request lambda.
        this.json = json;
        this.order_sn = order_sn;
        // Replaces the list tag, so a later loadMoreData sends this tag.
        this.tag = tag;
        start(17);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the last stored values only; a tag that has been overwritten is no longer
        // cancelled here.
        ApiService.getInstance().cancelRequest(tag);
        ApiService.getInstance().cancelRequest(checkTag);
    }
}
