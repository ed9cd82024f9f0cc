/*
 * Fetches a shop's comment list one page at a time and hands either the result or an error message
 * to the attached ShopCommentView. onCreate registers request 11, whose factory reads the sort id,
 * shop id, page, page size and tag from fields each time it runs. So getCommentListData must set
 * those fields before loadMoreData advances the page, and both methods trigger start(11).
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.bean.ShopCommentResult;
import com.pelvolin.haodian.mvp.view.ShopCommentView;
import com.pelvolin.haodian.network.ApiService;

public class ShopCommentPresenter extends BasePresenter<ShopCommentView> {
    private int page;
    private String shopId;
    private String sortId;
    private String tag;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambda reads the fields when it is invoked, not when it is registered; page and
        // pageSize are sent as decimal strings, so page 2 becomes "2" and the size "15".
        restartableFirst(11, () -> ApiService.getInstance().getCommentList(sortId,
                shopId, page + "", pageSize + "", tag),
                (shopCommentView, result) -> shopCommentView.getResult(result),
                (shopCommentView, throwable) -> {
                    String error = getError(throwable);
                    shopCommentView.showError(error);
                });
    }


    public void getCommentListData(String sortId, String shopId,int page, String tag){
        this.shopId = shopId;
        this.sortId = sortId;
        this.page = page;
        this.tag = tag;
        start(11);
    }


    public void loadMoreData(){
        // Reuses the sort, shop and tag from the last getCommentListData call, so page 1 becomes 2
        // with everything else unchanged.
        page++;
        start(11);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels using the tag from the most recent getCommentListData call.
        ApiService.getInstance().cancelRequest(tag);
    }
}
