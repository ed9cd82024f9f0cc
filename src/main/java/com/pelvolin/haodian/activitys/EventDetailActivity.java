/*
 * Shows the page named by the href extra in a WebView that is built in code and placed inside
 * webviewContainer, with BannerControl loading it and setting up the header. onItemClick starts
 * whichever activity class it is given, passing href in the bundle. A ShopIndexEvent with tag 1
 * stores its url and passes it to BannerControl for parsing. getParsonResult then either sends the
 * user to LoginActivity and marks the page for a reload on the next onResume, or opens
 * OrderConfirmActivity with the stored url. Events are received only between onResume and onPause.
 */
package com.pelvolin.haodian.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.ShopIndexEvent;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.BannerControl;
import com.pelvolin.haodian.widget.XHeader;

public class EventDetailActivity extends BaseActivity implements BannerControl.IBannerListener {


    @InjectView(R.id.webViewContainer)
    FrameLayout webviewContainer;

    @InjectView(R.id.header)
    XHeader header;
    private BannerControl bannerControl;
    /**
     * Set when the user is sent to log in, so that the next onResume reloads url once and then
     * clears the flag.
     */
    private boolean isRefresh =false;
    private WebView webView;
    private String url;
    private String orderUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is not null-checked, so the href extra is required; bannerControl must already
        // exist from initControl at this point.
        url = getIntent().getExtras().getString("href");
        webView = new WebView(this);

        webviewContainer.addView(webView);
        bannerControl.initWebViewParams(webView, url);
        bannerControl.initHeader(url,header);

    }

    @Override
    protected void initLoader() {

    }

    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof CommonWebViewError) {
            bannerControl.initWebViewParams(webView, url);
        }else if (commonBean instanceof ShopIndexEvent) {
            int tag = ((ShopIndexEvent) commonBean).tag;
            if (1 == tag) {
                orderUrl = ((ShopIndexEvent) commonBean).url;
                bannerControl.parsonOrderJson(orderUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        registerEventBus(this);
        if (isRefresh){
            bannerControl.initWebViewParams(webView, url);
            isRefresh =false;
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }

    @Override
    protected void initControl() {
        bannerControl =new BannerControl(this);
        bannerControl.setiBannerListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void getParsonResult(ShopIndexJsonBean result) {
        String isLogin = result.is_login;
        if ("0".equals(isLogin)) {
            bannerControl.cleanPrefrence();
            openActivity(LoginActivity.class,null);
            isRefresh = true;
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("href", orderUrl);
            openActivity(OrderConfirmActivity.class,bundle);

        }
    }

    @Override
    public void onItemClick(Class<? extends Activity> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass,bundle);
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

    /**
     * Steps back through the WebView's own history first and leaves the activity only when there
     * is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before destroy is called on it.
        if (webView!=null){
            webviewContainer.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
