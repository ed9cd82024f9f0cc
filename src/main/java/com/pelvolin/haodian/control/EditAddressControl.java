/*
 * Runs the address-edit WebView page given at construction. initWebViewParams applies the shared
 * setup, exposes JsonObjectBean to scripts as "Pelvolin" and installs a client, while initHeader
 * sets the title and back button separately. The client reports 0 on page start, -1 on error and 1
 * on finish to IAddressManagerListener. It consumes every pelvolin link without a callback and
 * passes other links to openOutside. Either init method can be called first, since both work on
 * the same stored WebView.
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

public class EditAddressControl extends BaseControl {

    public interface IAddressManagerListener {
        void onLoaderStates(int states);
    }

    /**
     * Null until setListener; events are dropped until then.
     */
    private IAddressManagerListener listener;

    public void setListener(IAddressManagerListener listener) {
        this.listener = listener;
    }

    private WebView webView;

    public EditAddressControl(Context context, WebView webView) {
        super(context);

        this.webView = webView;
    }

    public void initWebViewParams(String href) {
        // Uses the plain shared setup, not the alert variant used by the delivery-time page.
        initWebViewCommon(webView, href);
        webView.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        setWebClientListener();
    }

    private void setWebClientListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onLoaderStates(0);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                try {
                    String cmd = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(cmd);
                    CLog.e("Address>>>>>>>>>>", cmd);

                    if ("pelvolin".equals(uri.getScheme().toLowerCase())) {

                        result = true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return result || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (listener != null) {
                    listener.onLoaderStates(1);
                }

                // Image loading is turned on after the first finished page and stays on.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    public void initHeader(XHeader header) {
        header.setTitle("修改地址");
        header.setLeftAsBack(R.drawable.back);
    }
}
