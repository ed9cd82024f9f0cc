/*
 * Loads a shop's details and its favourite state for ShopDetailView through two independent
 * requests, 2 and 20, registered in onCreate. Both factories read id and tag from shared fields
 * when they run, so getShopDetailData and getShopFavoriteData overwrite each other's id and tag.
 * The type field is read only by the favourite request. Success goes to getResult or getFavor, and
 * failures go to showError.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.bean.FavoriteShopResult;
import com.pelvolin.haodian.bean.ShopResult;
import com.pelvolin.haodian.mvp.view.ShopDetailView;
import com.pelvolin.haodian.network.ApiService;

import in.srain.cube.util.CLog;

public class ShopDetailPresent extends BasePresenter<ShopDetailView> {


    private String id;
    private String type;
    private String tag;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 加载
        restartableFirst(2, () -> ApiService.getInstance().getShopDetailData(id,tag),
                (shopDetailView, shopResult) ->
                    shopDetailView.getResult(shopResult),
                (shopDetailView, throwable) -> {
                    String error = getError(throwable);
                    shopDetailView.showError(error);
                });

        // The favourite request also logs the raw throwable before showing the message from
        // getError.
        restartableFirst(20, () -> ApiService.getInstance().favoriteShopOrNot(id,type,tag),
                (shopDetailView, favoriteShopResult) -> shopDetailView.getFavor(favoriteShopResult),
                (shopDetailView, throwable) -> {
                    CLog.e("aaaaaaaaaaa",throwable.toString());
                       String error = getError(throwable);
                       shopDetailView.showError(error);
                   });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void getShopDetailData(String id,String tag) {
        this.id = id;
        this.tag = tag;
        start(2);
    }


    /**
     * Sets all three fields before start(20) so the request sees this call's id, type and tag.
     */
    public void getShopFavoriteData(String id,String type,String tag){
        this.id = id;
        this.type = type;
        this.tag = tag;
        start(20);
    }

}
