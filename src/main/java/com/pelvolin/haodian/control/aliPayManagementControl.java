/*
 * Sets up a WebView page for choosing the payment method: it applies the common WebView settings
 * with alert support, exposes a JsonObjectBean to scripts as Pelvolin, and reports load progress
 * to an AliPayManagerListener. Links whose decoded scheme is pelvolin are kept from loading, and
 * all others are handed to openOutside. initHeader sets a fixed title and back button, independent
 * of the page.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class aliPayManagementControl extends BaseControl {

    /**
     * Optional; every callback checks it for null and skips reporting when it is unset.
     */
    private AliPayManagerListener listener;
    private WebView webView;

    public void setListener(AliPayManagerListener listener) {
        this.listener = listener;
    }

    public aliPayManagementControl(Context context,WebView webView) {
        super(context);
        this.webView = webView;
    }

    public void initWebViewParams(String location) {
        initWebViewCommonWithAlert(webView,location);
        webView.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        // Installs a new client, replacing any set earlier on this WebView.
        setWebClientListener();
    }

    private void setWebClientListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    //开始加载
                    listener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Reports -1, alongside 0 for start and 1 for finish.
                if (listener != null) {
                    //onError Load Data
                    listener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                try {
                    String decodeUrl = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(decodeUrl);
                    CLog.e("aliPay>>>>>>>>>>", decodeUrl);
                    if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
                        flag = true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // openOutside is only called when the scheme check did not claim the url.
                return flag || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    //加载完毕
                    listener.onLoaderStates(1);
                }
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    //在用户界面没有显示之后才允许加载图片
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

    }

    public void initHeader(XHeader header) {
        header.setTitle("支付方式");
        header.setLeftAsBack(R.drawable.back);
    }

    public interface AliPayManagerListener {
        /**
         * type is 0 on start, 1 on finish and -1 on error.
         */
        void onLoaderStates(int type);
    }
}
