/*
 * Shows the web page named by the href extra, with OrderInfoControl setting up the web view and
 * reporting load states and link taps back here. The control is made in initControl and sets up
 * the page again on every onResume. A CommonWebViewError posted on the event bus repeats that
 * setup. A tapped link opens the class the control gives, with the link as href and the shop
 * fields when the link yields JSON.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.OrderInfoControl;
import com.pelvolin.haodian.widget.XHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements OrderInfoControl.IOrderInfoListener {


    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private OrderInfoControl infoControl;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes an extras bundle with href; that URL is reused on every resume and every error
        // reload.
        url = getIntent().getExtras().getString("href");
        // Paired with cancelEventBus in onDestroy; registration is what delivers
        // onEventMainThread.
        registerEventBus(this);
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        infoControl = new OrderInfoControl(this);
        infoControl.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // infoControl must exist here, so initControl has to have run before the first resume.
        infoControl.initWebViewParams(webView, url, header);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_info;
    }

    @Override
    public void onLoaderStates(int states) {
        // Only 0, 1 and -1 are handled; other state values change nothing.
        if (states == 0) {      // 正在加载
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) { // 加载完成
            if (header!=null){
                header.hideProgerssBar();
            }
        } else if (states == -1) { // 加载出现问题
            // A failed load swaps in the bundled 404 page instead of the remote URL.
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    @Override
    public void onClickCategory(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        // Uses the same bundle keys as the shop link in OrderDetailActivity. sort_id is set only
        // when href yields non-empty JSON.
        // The comment and pay screens read the link itself.
        bundle.putString("href", href);
        if (!TextUtils.isEmpty(href)) {        // 传递参数
            // Any JSONException stops filling the bundle; keys already put, such as shop_id, stay.
            String json = getJsonParams(href);
            try {
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    if (object.has("shop_id")) {
                        String shop_id = object.getString("shop_id");
                        bundle.putString("shop_id", shop_id);
                    }
                    if (object.has("shop_name")) {
                        String shop_name = object.getString("shop_name");
                        bundle.putString("shopname", shop_name);
                    }
                    bundle.putString("sort_id", "-2");
                }
            } catch (JSONException e) {
                // do nothing
            }
        }
        // Runs even when href is empty or not JSON; the target then gets only href.
        openActivity(pClass, bundle);
    }

    /**
     * 网页加载失败的事件
     */
    public void onEventMainThread(CommonBean commonBean) {
        // Other CommonBean events are ignored; only a web view error reloads the page.
        if (commonBean instanceof CommonWebViewError) {
            infoControl.initWebViewParams(webView, url, header);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, matching the registration in onCreate.
        cancelEventBus(this);
        super.onDestroy();
    }
}
