/*
 * Fetches one page of a shop's goods list for ShopgoodsView, with the page size fixed at "15".
 * getShopGoodsListData stores the shop, sort, page and tag, then starts request 2, whose factory
 * reads those fields when it runs. Results go to getResult and failures go to showError.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.bean.ShopGoods;
import com.pelvolin.haodian.mvp.view.ShopgoodsView;
import com.pelvolin.haodian.network.ApiService;

public class ShopGoodsListPresent extends BasePresenter<ShopgoodsView> {

    private String shop_id;
    private int page;
    /**
     * Kept as a string and passed straight to the API, while page is converted with page+"".
     */
    private String size = "15";
    private String sort_id;
    private String tag;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(2, () -> ApiService.getInstance().getShopGoodsListResult(shop_id, sort_id, page+"", size, tag),
                (shopgoodsView, result) -> shopgoodsView.getResult(result),
                (shopgoodsView, throwable) -> {
                    String error = getError(throwable);
                    shopgoodsView.showError(error);
                });
    }

    public void getShopGoodsListData(String shop_id,String sort_id, int page, String tag){
        this.shop_id = shop_id;
        this.sort_id = sort_id;
        this.page = page;
        this.tag = tag;
        start(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels using the tag from the last getShopGoodsListData call.
        ApiService.getInstance().cancelRequest(tag);
    }
}
