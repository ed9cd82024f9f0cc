/*
 * Runs a search page in a WebView and relays its events to an ISearchGoodsListener.
 * initWebViewParams loads the page, exposes JsonObjectBean to scripts and installs a client that
 * reports loading states 0, -1 and 1 and turns pelvolin-scheme shop links into onItemClick calls.
 * searchInfo runs a keyword search inside the loaded page, and parsonOrderJson turns the JSON
 * carried in a url into a ShopIndexJsonBean for getParsonResult. While no listener is set, every
 * callback is skipped.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SearchGoodsControl extends BaseControl {

    private WebView webView;
    /**
     * Optional; each call site checks it for null.
     */
    private ISearchGoodsListener listener;

    public void setListener(ISearchGoodsListener listener) {
        this.listener = listener;
    }

    public SearchGoodsControl(Context context, WebView webView) {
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
                    // 0 marks a page load starting; -1 on error and 1 on finish follow below.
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
                    // The URL is decoded before parsing. Links with the "pelvolin" scheme, in any
                    // letter case, are consumed and not loaded (index.shop opens the shop, as in
                    // SearchShopControl); the app's own pages load in the WebView, other sites open
                    // in the browser.
                    uri = URLDecoder.decode(url, "UTF-8");
                    Uri link = Uri.parse(uri);
                    CLog.e("SearchGoods>>>>>>>>>", uri);
                    if ("pelvolin".equals(link.getScheme().toLowerCase())) {
                        handled = true;
                        if ("index.shop".equals(link.getHost()) && null != listener) {
                            listener.onItemClick(ShopDetailActivity.class, url);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this path is not expected; if it is taken,
                    // handled stays false and the url goes to openOutside.
                    e.printStackTrace();
                }
                return handled || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != listener) {
                    listener.onLoaderStates(1);
                }
                // Once the page has finished, automatic image loading is switched on if it was
                // off, so images load after the page itself.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    public void cleanPrefrence() {
        // Resets the stored user id, nickname, logo url and mobile to empty strings.
        preferencesUtil.setUserId("");
        preferencesUtil.setUserNickName("");
        preferencesUtil.setUserLogoUrl("");
        preferencesUtil.setMobile("");
    }

    public void parsonOrderJson(String url) {
        // getJsonParams pulls the JSON text from the url, and fastjson maps it onto
        // ShopIndexJsonBean; the parse runs even when no listener is set.
        String jsonParams = getJsonParams(url);
        ShopIndexJsonBean shopIndexJsonBean = JSON.parseObject(jsonParams, ShopIndexJsonBean.class);
        if (null != listener) {
            listener.getParsonResult(shopIndexJsonBean);
        }
    }

    public void searchInfo(EditText ediSearch) {
        String info = ediSearch.getText().toString();
        if (!TextUtils.isEmpty(info)) {
            // escape the keyword so it stays inside the JS string literal
            String keyword = info.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:searchShopByKeyword('" + keyword + "')");
        } else {
            // Empty input loads nothing and only shows a toast.
            showToast("请输入关键字");
        }
    }

    public interface ISearchGoodsListener {
        /**
         * onLoaderStates receives 0, -1 or 1; onItemClick gets the target activity and the
         * undecoded link url.
         */
        void onItemClick(Class<?> clazz, String url);

        void onLoaderStates(int state);

        void getParsonResult(ShopIndexJsonBean shopIndexJsonBean);


    }
}
