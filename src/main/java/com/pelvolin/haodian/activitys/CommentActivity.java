/*
 * Shows an order-comment page from the "href" extra in the layout's WebView, loaded through
 * CommentControl. A CommentEvent reports the submit result. A value of "1" posts OrderListEvent on
 * the default bus and closes the screen, while any other value shows a failure toast and stays.
 * Link clicks open the class the control names, with the link as "href", and a web-error event
 * reloads the page.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.CommentEvent;
import com.pelvolin.haodian.bean.OrderListEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.CommentControl;
import com.pelvolin.haodian.widget.XHeader;

import de.greenrobot.event.EventBus;

/**
 * 订单评论
 */
public class CommentActivity extends BaseActivity implements CommentControl.IOrderInfoListener {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private String url;
    private CommentControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // control is created only in initControl, so that must have run before this point. The
        // extras must not be null and should hold "href".
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("href");

        control.initWebViewParams(webView, url, header);

    }

    @Override
    protected void onResume() {
        // Events are received only while the screen is resumed, so a result posted while it is
        // paused is not handled here.
        registerEventBus(this);
        super.onResume();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        control = new CommentControl(this);
        control.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_comment;
    }

    @Override
    public void onLoaderStates(int states) {
        if (states == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) {
            if (header != null) {
                header.hideProgerssBar();
            }
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    @Override
    public void onClickCategory(Class<?> clazz, String href) {

        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(clazz, bundle);

    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof CommentEvent) {
            String info = ((CommentEvent) event).url;
            // Comparing against "1" this way also covers a null url, which counts as a failure.
            if ("1".equals(info)) {
                EventBus.getDefault().post(new OrderListEvent());
                finish();
            } else {
                showToast("评论失败");
            }

        } else if (event instanceof CommonWebViewError) {
            control.initWebViewParams(webView, url, header);
        }
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
