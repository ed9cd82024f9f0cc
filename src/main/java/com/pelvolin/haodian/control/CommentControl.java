/*
 * Drives the comment WebView page: it sets the header, applies the shared WebView setup, exposes
 * JsonObjectBean as "Pelvolin" and installs a client. The client reports 0, -1 and 1 to
 * IOrderInfoListener.onLoaderStates as pages start, fail and finish. It opens the dialer for tel:
 * links and maps pelvolin links by host to onClickCategory with ShopDetailActivity or
 * CommentActivity. Links it does not claim go to openOutside. The listener is read at event time,
 * so it can be set before or after initWebViewParams.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommentActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommentControl extends BaseControl {

    /**
     * Null until setListener; every callback checks it, so events before then are dropped.
     */
    private IOrderInfoListener listener;

    public CommentControl(Context context) {
        super(context);
    }

    public void setListener(IOrderInfoListener listener) {
        this.listener = listener;
    }

    public void initWebViewParams(WebView webLocation, String href, XHeader header) {
        initHeader(header);
        initWebViewCommon(webLocation, href);
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        setWebViewClient(webLocation);
    }

    /**
     * The client captures webView so it can change its settings after each page.
     */
    private void setWebViewClient(final WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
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
                // Starts true, so the tel: branch and every pelvolin link are consumed; it turns
                // false only for other schemes or a decode failure, leaving the decision to
                // openOutside.
                boolean result = true;
                // The tel: check runs on the raw url before decoding; ACTION_DIAL opens the dialer
                // with the number filled in but does not place the call.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    try {
                        String cmd = URLDecoder.decode(url, "UTF-8");
                        Uri uri = Uri.parse(cmd);
                        CLog.e("OrderList>>>>>>>>>>", cmd);

                        if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
                            if ("index.shop".equals(uri.getHost())) {
                                if (listener != null) {
                                    // The listener receives the raw url, not the decoded cmd.
                                    listener.onClickCategory(ShopDetailActivity.class, url);
                                }
                            } else if ("order.evtorder".equals(uri.getHost())) {
                                if (listener != null) {
                                    listener.onClickCategory(CommentActivity.class, url);
                                }
                            }
                        } else {
                            result = false;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        result = false;
                    }
                }
                return result || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onLoaderStates(1);
                }

                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    private void initHeader(XHeader header) {
        header.setTitle("评论");
        header.setLeftAsBack(R.drawable.back);
    }

    /**
     * Used both for progress reporting and for link routing; cls is the activity to open for url.
     */
    public interface IOrderInfoListener {

        void onLoaderStates(int states);

        void onClickCategory(Class<?> cls, String url);
    }
}
