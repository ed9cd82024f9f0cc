/*
 * Drives a WebView page for adding an address. initWebViewParams applies the shared WebView setup
 * inherited from BaseControl and exposes a JsonObjectBean to page scripts. It then installs a
 * client that swallows custom-scheme links, hands all other links to openOutside, and reports load
 * progress to IAddressManagerListener as 0 on start, 1 on finish and -1 on error. initHeader only
 * titles the header and adds a back button.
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

/**
 *添加地址
 */
public class AddAddressControl extends BaseControl {

    /**
     * Optional. Every callback checks it for null, so it may be set before or after
     * initWebViewParams.
     */
    private IAddressManagerListener listener;
    private WebView webView;

    public void setListener(IAddressManagerListener listener) {
        this.listener = listener;
    }

    public interface IAddressManagerListener {
        void onLoaderStates(int loadingState);
    }

    public AddAddressControl(Context context, WebView webView) {
        super(context);
        this.webView = webView;
    }

    /**
     * The client is installed last, so it replaces any WebViewClient that was set earlier on this
     * WebView.
     */
    public void initWebViewParams(String url) {
        initWebViewCommonWithAlert(webView, url);
        webView.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");

        setWebClientListener();
    }

    private void setWebClientListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The link is decoded before parsing, so a percent-encoded custom-scheme link
                    // is still recognised. openOutside receives the original, undecoded url. If
                    // decoding throws, the error is only logged and the link falls through to
                    // openOutside.
                    String newURL = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(newURL);
                    CLog.e("Address>>>>>>>>>>",newURL);
                    // The scheme is compared after lowercasing, so any letter case matches. A
                    // matching link is consumed and nothing loads.
                    if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return openOutside(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onLoaderStates(0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onLoaderStates(1);
                }
                // Automatic image loading is switched on whenever it is found off. Once it is on,
                // later page finishes leave the setting unchanged.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onLoaderStates(-1);
                }
            }
        });
    }

    public void initHeader(XHeader header) {
        header.setTitle("添加地址");
        header.setLeftAsBack(R.drawable.back);
    }
}
