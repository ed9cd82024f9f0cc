/*
 * Shows the call-fee record list in a web view. The page loads once when initControl runs, and
 * again only when a CommonWebViewError arrives over the event bus. Loading progress from the
 * control drives the header's progress bar.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.MyCallRecordControl;
import com.pelvolin.haodian.widget.XHeader;

public class MyCallRecordActivity extends BaseActivity implements MyCallRecordControl.IMyCallRecordListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    private MyCallRecordControl myCallRecordControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle("记录");
        header.setLeftAsBack(R.drawable.back);
    }


    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        // Registered here and cancelled in onDestroy, so error events still reload the page while
        // the activity is paused.
        registerEventBus(this);
        myCallRecordControl = new MyCallRecordControl(this);
        // Unlike the fee screen, there is no reload on resume, so returning from another screen
        // leaves the page as it was.
        myCallRecordControl.initWebViewParams(webView, "Pelvolin://user.telefarelist");
        myCallRecordControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_call_record;
    }

    @Override
    public void onItemClick(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass, bundle);
    }

    @Override
    public void onLoaderStates(int states) {
        if (states == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) {
            if (header != null)
                header.hideProgerssBar();
        } else if (states == -1) {
            //显示页面未找到
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof CommonWebViewError) {
            myCallRecordControl.initWebViewParams(webView, "Pelvolin://user.telefarelist");
        }
    }

    @Override
    protected void onDestroy() {
       cancelEventBus(this);
        super.onDestroy();
    }
}
