/*
 * Presenter that registers four network requests when it is created. Each one pairs an ApiService
 * call with a success callback on the view, and all four share an error path that turns the
 * throwable into a message for showError. The public methods store their arguments in fields and
 * then start the matching request id, and the request lambda reads those fields when it runs. The
 * lat and lng fields are shared by the shop index and location requests, homeTag is shared by the
 * location and home shop requests, and onDestroy cancels the stored tags.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.ShopIndexView;
import com.pelvolin.haodian.network.ApiService;

/**
 * 主页的获取的数据
 *
 */

public class ShopIndexPresent extends BasePresenter<ShopIndexView>{
    public static final int REQUEST_SHOP_INDEX = 1;
    public static final int REQUEST_HOME_CACHE = 107;
    public static final int REQUEST_LOCATION_AREA = 1007;
    public static final int REQUEST_HOME_SHOP = 17;
    private String lat;
    private String lng;
    private String id;
    private String areaId;
    private String shopId;
    private String tag;
    private String homeTag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambdas read the fields at call time, so the values a public method stores just
        // before calling start are the ones sent.
        restartableFirst(REQUEST_SHOP_INDEX,
                () -> ApiService.getInstance().getShopIndexData(lat, lng, id, tag),
                (view,result) ->  view.getResult(result),
                (view,throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });

        restartableFirst(REQUEST_HOME_CACHE,
                () -> ApiService.getInstance().getHomeCache(),
                (view,result) ->  view.getHomeCache(result),
                (view,throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });

        restartableFirst(REQUEST_LOCATION_AREA,
                () -> ApiService.getInstance().getLocationResult(lat,lng,homeTag),
                (view,result) ->  view.getVersionResult(result),
                (view,throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });

        restartableFirst(REQUEST_HOME_SHOP,
                () -> ApiService.getInstance().getHomeShopData(shopId,areaId,homeTag),
                (view,result) ->  view.getHomeShopData(result),
                (view,throwable) -> {
                    String error = getError(throwable);
                    view.showError(error);
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tags passed in most recently; if the matching method was never called,
        // the tag is still null.
        ApiService.getInstance().cancelRequest(tag);
        ApiService.getInstance().cancelRequest(homeTag);
    }

    public void getShopIndexData(String lat,String lng,String id,String tag){
        this.lat = lat;
        this.lng = lng;
        this.id = id;
        this.tag = tag;
        start(REQUEST_SHOP_INDEX);
    }

    public void getCache(){
        start(REQUEST_HOME_CACHE);
    }

    public void getLocationArea(String lat,String lng,String tag){
        // getHomeShopData also writes homeTag, so onDestroy cancels only the later of these two
        // tags.
        this.homeTag = tag;
        this.lat = lat;
        this.lng = lng;
        start(REQUEST_LOCATION_AREA);
    }

    public void getHomeShopData(String areaId,String shopId,String tag){
        // The parameters arrive as areaId then shopId, but the API call takes shopId first; the
        // named fields keep them apart.
        this.shopId = shopId;
        this.areaId = areaId;
        this.homeTag = tag;
        start(REQUEST_HOME_SHOP);
    }
}
