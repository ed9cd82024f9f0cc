/*
 * Comment form for one order. Three checkboxes act as one exclusive rating picker, mapped to
 * scores "5", "3" and "2". Submit sends the order id, score, text and TAG to
 * PublishCommentPresenter. The presenter answers through getResult or showError from
 * PublishCommentView. On success the screen toasts, finishes and sets the refreshButtons flag.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.mvp.presenter.PublishCommentPresenter;
import com.pelvolin.haodian.mvp.view.PublishCommentView;
import com.pelvolin.haodian.widget.XHeader;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PublishCommentPresenter.class)
public class PublishCommentActivity extends BasePresentActivity<PublishCommentPresenter> implements PublishCommentView, View.OnClickListener {

    /**
     * Fully qualified class name, sent along with each publish request.
     */
    private static final String TAG = PublishCommentActivity.class.getName();

    @InjectView(R.id.cb_publish_1)
    CheckBox cbPublish1;
    @InjectView(R.id.cb_publish_2)
    CheckBox cbPublish2;
    @InjectView(R.id.cb_publish_3)
    CheckBox cbPublish3;
    @InjectView(R.id.edi_publish_info)
    EditText ediPublishInfo;
    @InjectView(R.id.btn_publish_)
    Button btnPublish;
    @InjectView(R.id.xheader)
    XHeader xheader;

    /**
     * Default rating, sent if no checkbox is clicked.
     */
    private String score = "5";
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        //view
        ButterKnife.inject(this);

        //init
        xheader.setTitle("发表评论");
        xheader.setLeftAsBack(R.drawable.back);

        //bundle
        Bundle bundle = getIntent().getExtras();
        //order_id
        orderId = bundle.getString("orderId");

        btnPublish.setOnClickListener(this);
        cbPublish1.setOnClickListener(this);
        cbPublish2.setOnClickListener(this);
        cbPublish3.setOnClickListener(this);

    }

    @Override
    public void showProgress() {
        xheader.showProgressBar();
    }

    @Override
    public void dismissProgress() {
        xheader.hideProgerssBar();
    }

    @Override
    public void getResult(CommonBean data) {
        //隐藏进度条
        xheader.hideProgerssBar();
        // finish does not stop this method, so the refresh flag below is still written after the
        // screen starts closing.
        if (data.success) {
            showToast("评论成功");
            finish();
            //标记需要刷新评论按钮
            SPUtil.putAndApply(MyApplication.get(), "refreshButtons", true);
        } else {
            showToast(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish_:
                String content = ediPublishInfo.getText().toString();
                showProgress();
                getPresenter().publishComment(orderId, score, content, TAG);
                break;
            case R.id.cb_publish_1:
                // A click has already toggled the box, so setting it true keeps it checked even
                // when a checked box is clicked again.
                score = "5";
                cbPublish1.setChecked(true);
                cbPublish2.setChecked(false);
                cbPublish3.setChecked(false);
                break;
            case R.id.cb_publish_2:
                score = "3";
                cbPublish1.setChecked(false);
                cbPublish2.setChecked(true);
                cbPublish3.setChecked(false);
                break;
            case R.id.cb_publish_3:
                score = "2";
                cbPublish1.setChecked(false);
                cbPublish2.setChecked(false);
                cbPublish3.setChecked(true);
                break;
        }
    }
}
