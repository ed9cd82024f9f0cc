/*
 * Shows a shop category page in a WebView set up by ShopCategoryControl. When the page reports a
 * click whose parameters carry a shop_id, it opens ShopDetailActivity. onCreate uses
 * shopCategoryControl right after super.onCreate, so it relies on the base class having already
 * run initControl. While resumed, the activity listens on EventBus and reruns the web view setup
 * when a web view error event arrives.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.ShopCategoryControl;
import com.pelvolin.haodian.widget.XHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryActivity extends BaseActivity implements ShopCategoryControl.IShopCategoryListener {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private String url;
    private ShopCategoryControl shopCategoryControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page address comes from the launching intent's "href" extra and is kept for reloads.
        url = getIntent().getExtras().getString("href");
        shopCategoryControl.initWebViewParams(webView, url , header);
        shopCategoryControl.setiShopCategoryListener(this);
    }

    @Override
    protected void onResume() {
        // The bus is registered in onResume and dropped in onPause, so error events only reload
        // the page while it is in front.
        registerEventBus(this);
        super.onResume();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        shopCategoryControl = new ShopCategoryControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_category;
    }

    @Override
    public void onClickCategory(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        // Only parameters holding shop_id open a page. Other hrefs, and text that is not JSON, do
        // nothing but print a stack trace.
        String json = getJsonParams(href);
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("shop_id")) {
                String shopId = object.getString("shop_id");
                bundle.putString("shop_id", shopId);
                openActivity(ShopDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderStates(int states) {
        // 0: loading started, 1: loading finished, -1: loading failed
        if (states == 0) {
            if (header != null) header.showProgressBar();
        } else if (states == 1) {
            if (header != null) header.hideProgerssBar();
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");//错误页面
            header.hideProgerssBar();
        }
    }

    public void onEventMainThread(CommonBean commonBean) {
        // Any other CommonBean posted on the bus is ignored here.
        if (commonBean instanceof CommonWebViewError) {
            shopCategoryControl.initWebViewParams(webView, url, header);
        }
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
