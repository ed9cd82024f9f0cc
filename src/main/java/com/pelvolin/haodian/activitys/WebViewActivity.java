/*
 * Shows a page passed in the launching intent inside a WebView that is created in code and placed
 * in the layout's container. The header is titled from the same intent. onCreate configures the
 * view before loading, loads the link only when it is http or https, and hides the cart popup;
 * onDestroy detaches and destroys the view. The chrome client allows geolocation only for pages
 * whose origin matches ApiConfig.BASE_SERVER. On API levels below 19 it also turns image loading
 * back on once a page reaches full progress.
 */
package com.pelvolin.haodian.activitys;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.api.ApiConfig;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.widget.XHeader;

public class WebViewActivity extends BaseActivity {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webViewContainer)
    FrameLayout webViewContainer;
    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView is not declared in the layout; it is created with this activity as its
        // context and added to webViewContainer, which is why onDestroy must remove it from that
        // container.
        webView = new WebView(this);
        webViewContainer.addView(webView);
        // Settings are applied before loadUrl, so the first load already runs with JavaScript, DOM
        // storage and the chosen image-loading mode.
        initWebView(webView);
        // The intent must carry extras, because the bundle is read without a check; the "href" and
        // "title" keys themselves may be missing, and getString then returns null.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("href");
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
        // If "title" is missing or empty, the header keeps whatever title it already had.
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            header.setTitle(title);
        }
        header.setLeftAsBack(R.drawable.back);
        popLay.setVisibility(View.GONE);
    }

    private static boolean isWebUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** 是否本应用服务器的页面（与ApiConfig.BASE_SERVER同协议、同主机、同端口） */
    private static boolean isAppOrigin(String origin) {
        Uri own = Uri.parse(ApiConfig.BASE_SERVER);
        Uri asked = Uri.parse(origin);
        return own.getScheme().equalsIgnoreCase(asked.getScheme()) && own.getHost().equalsIgnoreCase(asked.getHost())
                && own.getPort() == asked.getPort();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {

    }

    @Override
    protected int getContentView() {
        // Reuses the activity_banner layout, which must therefore contain all eight ids that the
        // injector requires.
        return R.layout.activity_banner;
    }

    @Override
    protected void onDestroy() {
        // The platform expects a WebView to be removed from the view hierarchy before destroy(),
        // which is why removeAllViews comes first. super.onDestroy runs only after the view is
        // gone.
        if (webView != null) {
            webViewContainer.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化WebView
     *
     * @param webLocation
     */
    private void initWebView(WebView webLocation) {
        webLocation.getSettings().setJavaScriptEnabled(true);
        webLocation.setHorizontalScrollBarEnabled(false);
        webLocation.setVerticalScrollBarEnabled(false);
        webLocation.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高HTML优先级
        webLocation.getSettings().setGeolocationEnabled(true);
        webLocation.getSettings().setDomStorageEnabled(true);
        webLocation.getSettings().setPluginState(WebSettings.PluginState.ON);
        webLocation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The false branch below API 19 is the state that onProgressChanged reverses once a page
        // reaches 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webLocation.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webLocation.getSettings().setLoadsImagesAutomatically(false);
        }

        webLocation.getSettings().setUseWideViewPort(true);// 可任意比例缩放
        webLocation.getSettings().setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口，setLoadWithOverviewMode方法是设置webview加载的页面的模式
        webLocation.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webLocation.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 只给本应用自己的页面定位权限，其他网站一律不给（不记住）
                callback.invoke(origin, isAppOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 19以下先不自动加载图片，页面加载完后再打开
                if (newProgress == 100 && !view.getSettings().getLoadsImagesAutomatically()) {
                    // The flag is checked first, so on API 19 and above this does nothing. Below
                    // 19 it flips once at 100 and then stays on for later pages in the same view.
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

}
