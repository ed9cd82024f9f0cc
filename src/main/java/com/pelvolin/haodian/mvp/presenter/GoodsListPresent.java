/*
 * Loads goods lists for a CommidityListView through three requests registered in onCreate: a paged
 * list of a shop's goods, the shop's sort list, and a keyword search. Each public method first
 * stores its arguments in shared fields and then starts its request. The request lambdas read
 * those fields when they run, so the latest call's values are the ones sent. Plain and search
 * results both go to the view's getResult and sort results go to getSort, while any error becomes
 * a message for showError.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.CommidityListView;
import com.pelvolin.haodian.network.ApiService;

/**
 * 商品列表
 */

public class GoodsListPresent extends BasePresenter<CommidityListView> {

    private String shop_id;
    private String sort_id;
    /**
     * Current page number, which loadMoreData advances; it is sent as a string, so 3 becomes "3".
     */
    private int page;
    private String size;
    private String order_type;
    private String tag;

    private String key_words;//搜索关键字


    /**
     * Ids under which the requests are registered and started, so each must differ within this
     * presenter.
     */
    private final static int GET_GOODS_LIST_DATA = 2;
    private final static int GET_SORT_DATA = 20;
    private final static int GET_SEARCHGOOD_DATA = 21;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(GET_GOODS_LIST_DATA,
                () -> ApiService.getInstance().getCommidityListResult(shop_id, sort_id, page + "", size, order_type, tag),
                (commidityListView, result) -> {
                    commidityListView.getResult(result);
                }, (commidityListView, throwable) -> {
                    String error = getError(throwable);
                    commidityListView.showError(error);
                });
        //获取分类列表
        restartableFirst(GET_SORT_DATA,
                () -> ApiService.getInstance().getSortListResult(shop_id, tag),
                (commidityListView, result) -> {
                    commidityListView.getSort(result);
                }, (commidityListView, throwable) -> {
                    String error = getError(throwable);
                    commidityListView.showError(error);
                });
        //获取搜索商品列表数据
        restartableFirst(GET_SEARCHGOOD_DATA,
                () -> ApiService.getInstance().getSearchGoodsListResult(key_words, shop_id, sort_id, page + "", size, order_type, tag),
                (commidityListView, result) -> {
                    commidityListView.getResult(result);
                }, (commidityListView, throwable) -> {
                    String error = getError(throwable);
                    commidityListView.showError(error);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getGoodsListData(String shop_id, String sort_id, int page, String size, String order_type, String tag) {
        this.shop_id = shop_id;
        this.sort_id = sort_id;
        this.page = page;
        this.size = size;
        this.order_type = order_type;
        this.tag = tag;
        start(GET_GOODS_LIST_DATA);
    }

    /**
     * Reuses the stored filters of the last list or search call and asks for the next page, so
     * page 1 becomes 2. It always restarts the plain list request, never the search one.
     */
    public void loadMoreData() {
        page++;
        start(GET_GOODS_LIST_DATA);
    }


    /**
     * Overwrites shop_id and tag, which a later loadMoreData will also use.
     */
    public void getSortData(String id, String tag) {
        this.shop_id = id;
        this.tag = tag;
        start(GET_SORT_DATA);
    }


    /**
     * 搜索商品列表数据
     *
     * @param key_words  搜索的关键词
     * @param shop_id    店铺id
     * @param sort_id    分类id
     * @param page       页数
     * @param size       每页显示的条目数
     * @param order_type 排序类型
     */
    public void getSearchGoodsData(String key_words, String shop_id, String sort_id, int page, String size, String order_type, String tag) {
        this.shop_id = shop_id;
        this.key_words = key_words;
        this.sort_id = sort_id;
        this.page = page;
        this.size = size;
        this.order_type = order_type;
        this.tag = tag;
        start(GET_SEARCHGOOD_DATA);
    }


}
