/*
 * Loads a WebView page through the inherited plain setup, without the alert variant, and adds a
 * "Pelvolin" JavaScript bridge. Start, error and finish events reach an optional listener as state
 * codes. Links with the "pelvolin" scheme stay in the app, and only the "index.shop" host is
 * forwarded with ShopDetailActivity. Every other link goes to the inherited openOutside.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyCallRecordControl extends BaseControl {
    public void setListener(IMyCallRecordListener listener) {
        this.listener = listener;
    }

    public interface IMyCallRecordListener {
        void onLoaderStates(int states);
        void onItemClick(Class<?>clazz,String url);
    }
    /**
     * The callbacks read this field each time they fire, so the listener can be set after
     * initWebViewParams. A null listener drops every event.
     */
    private IMyCallRecordListener listener;
    public MyCallRecordControl(Context context) {
        super(context);

    }

    public void initWebViewParams(WebView webLocation, String href) {
        initWebViewCommon(webLocation,href);
        // Pages reach this bridge object under the name "Pelvolin".
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(listener!=null) {
                    // 0 marks a page start; the error callback sends -1 and the finish callback
                    // sends 1.
                    listener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(listener!=null) {
                    listener.onLoaderStates(-1);
                }
            }

            // The URL is decoded before parsing, so encoded scheme and host still match. Any
            // "pelvolin" scheme link is consumed whatever its host. Only "index.shop" reaches the
            // listener, and it gets the original undecoded url. Links with other schemes keep
            // loading in the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                try {
                    String decode = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(decode);
                    CLog.e("MyCallRecordControl>>>>>>>>>>",decode);
                    String scheme = uri.getScheme();
                    // The scheme is lower-cased before comparing, so a mixed-case "Pelvolin" link
                    // is also intercepted.
                    if (TextUtils.equals("pelvolin", scheme.toLowerCase())) {
                        String host = uri.getHost();
                        if ("index.shop".equals(host)) {
                            if(listener!=null) {
                                listener.onItemClick(ShopDetailActivity.class,url);
                            }
                        }
                        flag = true;
                    }
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure leaves flag false, so openOutside decides for this url.
                    e.printStackTrace();
                }
                // For links that are not "pelvolin" ones, the return value comes from openOutside,
                // given the original undecoded url.
                return flag || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(listener!=null) {
                    listener.onLoaderStates(1);
                }
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    // Turns automatic image loading on after a page finishes, if it was off.
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });


    }



}
