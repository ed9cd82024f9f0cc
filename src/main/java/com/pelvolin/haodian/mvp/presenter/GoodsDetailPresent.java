/*
 * Fetches the detail of one goods item for a CommidityDetailView. getGoodsDetailData stores the
 * shop id, goods id and request tag, then starts the request registered in onCreate. That
 * request's lambda reads those fields when it runs and hands the result, or an error message, to
 * the view.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.CommidityDetailView;
import com.pelvolin.haodian.network.ApiService;

/**
 * 商品详情
 */

public class GoodsDetailPresent extends BasePresenter<CommidityDetailView> {

    private String shop_id;
    private String goods_is;
    private String tag;
    private final static int GET_GOODSDETAIL_DATA = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(GET_GOODSDETAIL_DATA,
                () -> ApiService.getInstance().getCommidityDetailResult(shop_id, goods_is, tag),
                (commidityDetailView, result) -> {
                    commidityDetailView.getResult(result);
                }, (commidityDetailView, throwable) -> {
                    String error = getError(throwable);
                    commidityDetailView.showError(error);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag the request was made with, so cancelRequest can match it.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getGoodsDetailData(String shop_id, String goods_is, String tag) {
        this.shop_id = shop_id;
        this.goods_is = goods_is;
        this.tag = tag;
        start(GET_GOODSDETAIL_DATA);
    }


}
