/*
 * Serves a LocationView with two requests registered in onCreate: places near a latitude and
 * longitude, and a keyword search within a city code. getLocation and getSearchData store their
 * arguments in fields and start the matching request, whose lambda reads those fields when it
 * runs. Results go to getResult or showSearchData, and failures become messages for showError.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.LocationView;
import com.pelvolin.haodian.network.ApiService;

/**
 * 位置搜索
 */

public class LocationPresenter extends BasePresenter<LocationView> {

    private String lon;
    private String lat;
    private String tag;

    private String keyWord;//搜索关键字
    private String locationCode;

    private final static int GET_DATA = 12;
    private final static int GET_LOCATIONDATA = 15;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(GET_DATA,
                () -> ApiService.getInstance().getLocationList(lat, lon, tag),
                (locationView, result) -> locationView.getResult(result),
                (locationView, throwable) -> {
                    String error = getError(throwable);
                    locationView.showError(error);
                });
        restartableFirst(GET_LOCATIONDATA,
                () -> ApiService.getInstance().getLocaSearchList(locationCode, keyWord, tag),
                (locationView, result) ->
                {
                    locationView.showSearchData(result);
                }, (locationView, throwable) -> {
                    String error = getError(throwable);
                    locationView.showError(error);
                });
    }

    public void getLocation(String lat, String lon, String tag) {
        this.lat = lat;
        this.lon = lon;
        this.tag = tag;
        start(GET_DATA);

    }

    /*
       城市内搜索
     */
    public void getSearchData(String locationCode, String keyword) {
        // The tag is not set here, so the search sends whatever tag getLocation last stored, or
        // null if getLocation was never called.
        this.locationCode = locationCode;
        this.keyWord = keyword;
        start(GET_LOCATIONDATA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the last stored tag, which search requests also use.
        ApiService.getInstance().cancelRequest(tag);
    }
}
