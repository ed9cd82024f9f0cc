/*
 * Shows a shop's review list with a score summary and four filter buttons, loading pages through
 * ShopCommentPresenter and taking results back through the ShopCommentView callbacks. onCreate
 * binds views, reads the shop id and asks for page 1 of the first category; each filter button or
 * pull-down asks for page 1 of its category, while pull-up asks the presenter for more. getResult
 * then fills the summary and either appends to or replaces the list, steered by isLoaderMore,
 * which the request paths set. The MultiStateView switches between loading, content and error
 * layouts.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.ColorPhrase;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.ShopCommentAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.ShopCommentResult;
import com.pelvolin.haodian.mvp.presenter.ShopCommentPresenter;
import com.pelvolin.haodian.mvp.view.ShopCommentView;
import com.pelvolin.haodian.widget.XHeader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ShopCommentPresenter.class)
public class ShopCommentActivity extends BasePresentActivity<ShopCommentPresenter> implements ShopCommentView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = ShopCommentActivity.class.getName();
    /**
     * Matches the extra key read in onCreate.
     */
    public static final String SHOPID = "shopId";

    @InjectView(R.id.xheader)
    XHeader xheader;
    @InjectView(R.id.lv_comment_info)
    PullToRefreshListView lvCommentInfo;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.tv_comment_sore)
    TextView tvCommentSore;
    @InjectView(R.id.btn_comment_total)
    Button btnCommentTotal;
    @InjectView(R.id.btn_comment_good)
    Button btnCommentGood;
    @InjectView(R.id.btn_comment_mid)
    Button btnCommentMid;
    @InjectView(R.id.btn_comment_bad)
    Button btnCommentBad;

    private ShopCommentAdapter adapter;
    private List<ShopCommentResult.DataEntity.CommentEntity> mList = new ArrayList<>();
    private ListView mListView;
    private String shopId = "";
    /**
     * 分类 1--总数 2 --差评 3--中评 5--好评
     */
    private String sortId;
    /**
     * True after a pull-up so getResult appends; every other request path sets it false so the
     * result replaces the list.
     */
    private boolean isLoaderMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        // Must follow setContentView, since binding looks the ids up in the inflated layout, and
        // precede initUI, which uses the bound views.
        ButterKnife.inject(this);
        // 初始化UI
        initUI();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras shopId stays empty and the request still goes out with it.
            shopId = extras.getString("shopId");
        }
        // Starts on category 5, the same one the good-review button selects.
        sortId = "5";
        showProgress();
        // 获取评论列表
        getPresenter().getCommentListData(sortId, shopId, 1, TAG);
        btnCommentTotal.setOnClickListener(this);
        btnCommentBad.setOnClickListener(this);
        btnCommentMid.setOnClickListener(this);
        btnCommentGood.setOnClickListener(this);
    }

    private void initUI() {
        xheader.setTitle("评价");
        xheader.setLeftAsBack(R.drawable.back);
        adapter = new ShopCommentAdapter(ShopCommentActivity.this, mList);
        mListView = lvCommentInfo.getRefreshableView();
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh.
        lvCommentInfo.setMode(PullToRefreshBase.Mode.BOTH);
        lvCommentInfo.setOnRefreshListener(this);
        // The adapter goes on the inner ListView that PullToRefreshListView wraps.
        mListView.setAdapter(adapter);

    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void getResult(ShopCommentResult data) {
        dismissProgress();

        boolean isSuccess = data.success;
        // Stops the pull indicator whichever request produced this result, success or not.
        lvCommentInfo.onRefreshComplete();
        if (isSuccess) {
            ShopCommentResult.DataEntity entity = data.data;
            ShopCommentResult.DataEntity.SocreEntity socreEntity = entity.score;
            // Example: score_avg 4.5 builds the phrase 总体评分  {4.5分} before ColorPhrase formats it.
            tvCommentSore.setText(ColorPhrase.from("总体评分  {" + socreEntity.score_avg + "分}").
                    innerColor(0xFFE6454A).
                    outerColor(0xFF000000).
                    format());
            // Each label shows a per-category count; score_2 goes with the bad-review button,
            // matching sortId 2.
            btnCommentTotal.setText("全部" + socreEntity.score_all);
            btnCommentGood.setText("好评" + socreEntity.score_5);
            btnCommentMid.setText("中评" + socreEntity.score_3);
            btnCommentBad.setText("差评" + socreEntity.score_2);
            // 店铺评论
            if (isLoaderMore) {
                mList.addAll(entity.comment);
            } else {
                mList.clear();
                // Replacing the reference makes the response's own list the backing list, so a
                // later load-more appends into it; clear only empties the previous list.
                mList = entity.comment;
            }
            adapter.setList(mList);
            // An empty result after replacement swaps the content for an error state with a
            // no-comments message and no retry button.
            if (adapter.getCount() < 1) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂无评论");
                multiview.setCustomReTryVisible(View.GONE);
            }
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    @Override
    public void onClick(View v) {
        // Cleared before any category request so its result replaces rather than extends the list.
        isLoaderMore = false;
        switch (v.getId()) {
            case R.id.btn_comment_total:
                sortId = "1";
                showProgress();
                // Each category restarts at page 1 and shows the full-screen loading state.
                getPresenter().getCommentListData(sortId, shopId, 1, TAG);
                break;
            case R.id.btn_comment_good:
                sortId = "5";
                showProgress();
                getPresenter().getCommentListData(sortId, shopId, 1, TAG);
                break;
            case R.id.btn_comment_mid:
                sortId = "3";
                showProgress();
                getPresenter().getCommentListData(sortId, shopId, 1, TAG);
                break;
            case R.id.btn_comment_bad:
                sortId = "2";
                showProgress();
                getPresenter().getCommentListData(sortId, shopId, 1, TAG);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // No showProgress here; the pull header shows progress, and onRefreshComplete in getResult
        // ends it.
        getPresenter().getCommentListData(sortId, shopId, 1, TAG);
        isLoaderMore = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Page tracking is left to the presenter; the flag set next makes getResult append the
        // returned comments.
        getPresenter().loadMoreData();
        isLoaderMore = true;
    }
}
