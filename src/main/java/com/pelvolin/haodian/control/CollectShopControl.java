/*
 * Sets up the favourites WebView page: it titles the header, applies the shared WebView setup,
 * exposes a JsonObjectBean to page scripts as "Pelvolin", and installs a client that reports load
 * progress and routes links. Progress goes to ICollectShopListener.onLoaderStates as 0 on start,
 * -1 on error and 1 on finish. A pelvolin link to the host index.shop becomes onItemClick with
 * ShopDetailActivity. The listener is read at event time, and events are dropped while it is null.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CollectShopControl extends BaseControl {

    /**
     * Callback interface; states are 0, -1 and 1 as sent by the client below.
     */
    public interface ICollectShopListener {
        void onLoaderStates(int states);

        void onItemClick(Class<?> cls, String url);
    }

    private ICollectShopListener listener;

    public void setListener(ICollectShopListener listener) {
        this.listener = listener;
    }

    public CollectShopControl(Context context) {
        super(context);
    }

    public void initWebViewParams(WebView webLocation, String href, XHeader header) {
        header.setTitle("我的收藏");
        header.setLeftAsBack(R.drawable.back);
        initWebViewCommon(webLocation, href);
        // Page JavaScript reaches the bean under the name Pelvolin.
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
                // Stays false unless the decoded link uses the pelvolin scheme, in which case the
                // WebView does not navigate; other links fall through to openOutside, whose result
                // is returned.
                boolean result = false;
                try {
                    String cmd = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(cmd);
                    CLog.e("CollectShop>>>>>>>>>>", cmd);

                    if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
                        if ("index.shop".equals(uri.getHost())) {
                            // The listener gets the original, still-encoded url, not the decoded
                            // cmd.
                            if (listener != null)
                                listener.onItemClick(ShopDetailActivity.class, url);
                        }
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

                // Image loading is switched on once any page finishes and stays on for later
                // pages.
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }


}
