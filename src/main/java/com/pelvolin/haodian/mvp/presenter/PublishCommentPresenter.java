/*
 * Posts a comment with a score and text for an order through ApiService and passes the response or
 * error message to PublishCommentView.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.PublishCommentView;
import com.pelvolin.haodian.network.ApiService;

public class PublishCommentPresenter  extends BasePresenter<PublishCommentView> {
    private String orderId,score,content;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(19,
                ()-> ApiService.getInstance().publishComment(orderId,score,content,tag),
                (publishCommentView, result) -> {
                    publishCommentView.getResult(result);
                },
                (publishCommentView, throwable) -> {
                    String error=getError(throwable);
                    publishCommentView.showError(error);
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request under the tag from the last publishComment call.
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * The arguments are stored before start(19) because the request lambda reads orderId, score,
     * content and tag when it runs; info is sent as the comment content.
     */
    public void publishComment(String order_id, String score, String info,String tag) {
        this.orderId=order_id;
        this.score=score;
        content=info;
        this.tag=tag;
        start(19);
    }
}
