/*
 * Hosts the shop search page in a WebView and forwards its events to an ISearchShopListener.
 * initWebViewParams loads fullUrl and installs a client that reports loading as 0, -1 and 1 and
 * turns pelvolin-scheme index.shop links into onItemClick calls. searchInfo then runs searches
 * inside the loaded page through its searchShopByKeyword function, so it has effect only once that
 * page has loaded.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SearchShopControl extends BaseControl {
    private WebView webView;
    /**
     * Optional; every callback checks it for null first.
     */
    private ISearchShopListener listener;

    public void setListener(ISearchShopListener listener) {
        this.listener = listener;
    }

    public SearchShopControl(Context context, WebView webView) {
        super(context);
        this.webView = webView;
    }

    public void initWebViewParams(String fullUrl) {
        initWebViewCommon(webView, fullUrl);
        // Page scripts reach JsonObjectBean under the name "Pelvolin".
        webView.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (null != listener) {
                    // 0 on start, -1 from onReceivedError and 1 from onPageFinished.
                    listener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (null != listener) {
                    listener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                String uri = null;
                try {
                    // Every "pelvolin"-scheme link is consumed. Only the host "index.shop" opens
                    // ShopDetailActivity with the undecoded url; other pelvolin hosts are dropped
                    // silently.
                    uri = URLDecoder.decode(url, "UTF-8");
                    Uri link = Uri.parse(uri);
                    CLog.e("SearchShop>>>>>>>>>>", uri);
                    if ("pelvolin".equals(link.getScheme().toLowerCase())) {
                        handled = true;
                        if ("index.shop".equals(link.getHost())) {//点击有跳出
                            if (null != listener) {
                                listener.onItemClick(ShopDetailActivity.class, url);
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported; if this path were taken, handled would stay false
                    // and the raw url would go to openOutside.
                    e.printStackTrace();
                }
                // If the scheme check consumed the link, openOutside is skipped; otherwise its
                // result is returned as the WebView's override decision.
                return handled || openOutside(url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != listener) {
                    listener.onLoaderStates(1);
                }
                // After the page finishes, automatic image loading is switched on if it was off,
                // so images follow the page content.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    public void searchInfo(EditText ediSearch) {
        String info = ediSearch.getText().toString();
        if (!TextUtils.isEmpty(info)) {
            // escape the keyword so it stays inside the JS string literal
            String keyword = info.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:searchShopByKeyword('" + keyword + "')");
        } else {
            // Empty input leaves the page untouched and shows a toast.
            showToast("请输入关键字");
        }
    }

    /**
     * Implemented by the screen to show loading progress and open the shop activity for a clicked
     * link.
     */
    public interface ISearchShopListener {
        void onLoaderStates(int state);

        void onItemClick(Class<?> clazz, String url);
    }
}
