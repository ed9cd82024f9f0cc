/*
 * Sets up the browsing-history screen: a header with a fixed title and back button, and a WebView
 * page whose link clicks and loading progress go to an ICollectShopListener. The page also gets
 * JsonObjectBean as the script object "Pelvolin". Loading reports 0 on start, -1 on error and 1 on
 * finish, and each callback is skipped while no listener is set.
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

public class SearchHistoryControl extends BaseControl {

    private ICollectShopListener listener;

    public SearchHistoryControl(Context context) {
        super(context);
    }

    public void setListener(ICollectShopListener listener) {
        this.listener = listener;
    }

    /**
     * The header is set up before initWebViewCommon; webLocation is final because the client reads
     * its settings in onPageFinished.
     */
    public void initWebViewParams(final WebView webLocation, String fullUrl, XHeader xHeader) {
        xHeader.setTitle("浏览记录");
        xHeader.setLeftAsBack(R.drawable.back);
        initWebViewCommon(webLocation, fullUrl);
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != listener) {
                    // 0 marks a load starting, and the screen gets it on every new page.
                    listener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (null != listener) {
                    // -1 reports a failed load; a later onPageFinished may still report 1.
                    listener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                String uri = null;
                try {
                    // Every "pelvolin"-scheme link is consumed. Only the host "index.shop" opens
                    // ShopDetailActivity, and it is passed the original undecoded url.
                    uri = URLDecoder.decode(url, "UTF-8");
                    Uri link = Uri.parse(uri);
                    CLog.e("CollectShop>>>>>>>>>>", uri);
                    if ("pelvolin".equals(link.getScheme().toLowerCase())) {
                        handled = true;
                        if ("index.shop".equals(link.getHost())) {//点击有跳出
                            if (null != listener) {
                                listener.onItemClick(ShopDetailActivity.class, url);
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A consumed pelvolin link returns true without calling openOutside; any other url
                // gets openOutside's result as the WebView's decision on loading it.
                return handled || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != listener) {
                    listener.onLoaderStates(1);
                }
                // Automatic image loading is turned on after the page finishes, if it was off.
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * onLoaderStates gets 0, -1 or 1; in this class onItemClick only ever receives
     * ShopDetailActivity.
     */
    public interface ICollectShopListener {
        void onItemClick(Class<?> clazz, String url);

        void onLoaderStates(int state);
    }
}
