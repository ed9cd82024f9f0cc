/*
 * Shows the order-confirmation page in a WebView, loaded either by POSTing a JSON body or by the
 * alert-enabled plain setup. Both paths set the same header and the same client. The client adds
 * the "Pelvolin" bridge and reports start, error and finish to an optional listener as 0, -1 and
 * 1. It consumes "pelvolin" links and forwards only the "user.address" host with
 * AddressManagementActivity. parsonJson turns a JSON string into an OrderConfirmJsonBean for the
 * listener.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.AddressManagementActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.bean.OrderConfirmJsonBean;
import com.pelvolin.haodian.widget.XHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OrderConfirmControl extends BaseControl {
    public void setListener(IOrderConfirmListener listener) {
        this.listener = listener;
    }

    public interface IOrderConfirmListener {
        void onLoaderStates(int states);
        void onClickItem(Class<?> clazz, String url);
        void getParsonResult(OrderConfirmJsonBean orderConfirmJsonBean);
    }
    /**
     * Package-private and read at callback time, so it may be set after either init method. When
     * it is null, states, clicks and parse results are dropped.
     */
    IOrderConfirmListener listener;
    public OrderConfirmControl(Context context) {
        super(context);
    }



    /**
     * POST path: the header is set first, the page is loaded with jsonStr as the body, then the
     * client and bridge are attached.
     */
    public void initWevViewPost(WebView webLocation, String url, String jsonStr, XHeader xHeader) {
        initHeader(xHeader);
        initWevViewPostCommon(webLocation,url,jsonStr);
        setWebViewClient(webLocation);
    }




    /**
     * The same header and client as the POST path, but the page is loaded through the
     * alert-enabled common setup.
     */
    public void initWebViewParams(WebView webLocation, String url, XHeader xHeader) {
        initHeader(xHeader);
        initWebViewCommonWithAlert(webLocation,url);
        setWebViewClient(webLocation);

    }

    /**
     * A null or empty string is ignored. Otherwise fastjson maps it onto OrderConfirmJsonBean and
     * the result is handed to the listener.
     */
    public void parsonJson(String json) {
        if(!TextUtils.isEmpty(json)) {
            OrderConfirmJsonBean orderConfirmJsonBean = JSON.parseObject(json, OrderConfirmJsonBean.class);
            if(listener!=null) {
                listener.getParsonResult(orderConfirmJsonBean);
            }
        }
    }

    private void initHeader(XHeader xHeader) {
        xHeader.setLeftAsBack(R.drawable.back);
        xHeader.setTitle("订单确认");
    }

    private void setWebViewClient(WebView webLocation) {
        // Each init method calls this once, so the bridge is registered once for each page set up.
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(listener!=null) {
                    listener.onLoaderStates(0);
                }
            }

            // Decoding happens before parsing, so an encoded scheme or host still matches. Every
            // "pelvolin" link is consumed. Only the "user.address" host goes to the listener, with
            // the original undecoded url.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                try {
                    String decode = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(decode);
                    Log.e("OrderConfirm>>>>>",uri.toString());
                    // String.valueOf keeps the log call working when the parsed uri has no host,
                    // which prints "null".
                    Log.e("host", String.valueOf(uri.getHost()));
                    String scheme = uri.getScheme();
                    if (TextUtils.equals("pelvolin", scheme.toLowerCase())) {
                        String host = uri.getHost();
                        if ("user.address".equals(host)) {
                            if(listener!=null) {
                                listener.onClickItem(AddressManagementActivity.class,url);
                            }
                        }
                        flag = true;
                    }
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure leaves flag false, so the url falls through to
                    // openOutside.
                    e.printStackTrace();
                }
                // Any link that is not "pelvolin" goes to openOutside in its raw undecoded form,
                // and that result decides whether the WebView loads it.
                return flag || openOutside(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(listener!=null) {
                    listener.onLoaderStates(-1);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(listener!=null) {
                    listener.onLoaderStates(1);
                }
                // Image loading is enabled after the page finishes, and only when the settings
                // currently have it off.
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }

            }
        });
    }
}
