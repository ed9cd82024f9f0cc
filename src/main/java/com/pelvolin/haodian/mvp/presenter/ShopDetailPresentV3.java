/*
 * Loads a shop's details and a page of its comments for ShopDetailViewV3 through requests 10 and
 * 11, registered in onCreate. Both factories read the shared id and tag fields when they run, and
 * the comment request also reads page and the fixed page size of 15. Results go to getResult or
 * getComment, and errors go to showError. When the view is dropped, requests are cancelled by the
 * current tag.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.bean.ShopResultV3;
import com.pelvolin.haodian.mvp.view.ShopDetailViewV3;
import com.pelvolin.haodian.network.ApiService;

public class ShopDetailPresentV3 extends BasePresenter<ShopDetailViewV3> {

    private String id;
    private String tag;
    private int page;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(10,() -> ApiService.getInstance().getShopDetailDataV3(id,tag),
                (shopDetailViewV3,shopResultV3) -> shopDetailViewV3.getResult(shopResultV3),
                (shopDetailViewV3, throwable) -> {
                    String error =  getError(throwable);
                    shopDetailViewV3.showError(error);
                });
        // page and pageSize are sent as strings, so page 3 gives "3" and "15".
        restartableFirst(11, () -> ApiService.getInstance().getCommentListV3(id,
                page + "", pageSize + "", tag),
                (shopDetailViewV3, shopResultV3) -> shopDetailViewV3.getComment(shopResultV3),
                (shopDetailViewV3, throwable) -> {
                    String error = getError(throwable);
                    shopDetailViewV3.showError(error);
                });

    }


    public void getShopDetailData(String id, String tag){
        this.id = id;
        this.tag = tag;
        start(10);
    }

    /**
     * Also overwrites id and tag, which a later detail request started with start(10) would then
     * read.
     */
    public  void getShopCommentData(String id,int page,String tag){
        this.id = id;
        this.tag = tag;
        this.page = page;
        start(11);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Uses the tag from whichever get method ran last.
        ApiService.getInstance().cancelRequest(tag);
    }
}
