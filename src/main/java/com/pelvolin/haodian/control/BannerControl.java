/*
 * Runs the banner WebView and turns custom-scheme links into screen changes. initWebViewParams
 * applies the shared setup, exposes a JsonObjectBean to scripts and installs a client. The client
 * maps a link's host to an Activity class and hands both to IBannerListener.onItemClick. It also
 * reports 0, 1 or -1 as the page starts, finishes or fails. initHeader and parsonOrderJson both
 * read JSON from a URL through getJsonParams. The first uses it for the header title, the second
 * for a ShopIndexJsonBean passed to the listener. cleanPrefrence blanks the stored user fields.
 */
package com.pelvolin.haodian.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.EventDetailActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCategoryActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerControl extends BaseControl {

    public BannerControl(Context context) {
        super(context);
    }

    public void initWebViewParams(final WebView webLocation, String url) {

        // The listener field is read only when callbacks fire, so setiBannerListener may be called
        // after this method.
        initWebViewCommonWithAlert(webLocation, url);
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");

        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only the decoded form is used for matching. The listener receives the
                    // original url. If decoding throws, the error is logged and the link goes to
                    // openOutside.
                    String newURL = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(newURL);
                    CLog.e("Banner>>>>>>>>>>",newURL);
                    // Every custom-scheme link returns true, even when no host matches or no
                    // listener is set, so it never loads in the WebView.
                    if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
                        // The exact host names are tested first. A host such as "index.shop" goes
                        // to ShopActivity before the looser "active." test is reached.
                        if ("index.shop".equals(uri.getHost())) {
                            if (iBannerListener != null) {
                                iBannerListener.onItemClick(ShopActivity.class, url);
                            }
                        } else if ("index.categoryshop".equals(uri.getHost())) {
                            if (iBannerListener != null) {
                                iBannerListener.onItemClick(ShopCategoryActivity.class, url);
                            }
                        } else if ("index.index".equals(uri.getHost())) {
                            if (iBannerListener != null) {
                                iBannerListener.onItemClick(HomeActivity.class, url);
                            }
                        }else if(uri.getHost().contains("active.")){
                            if (iBannerListener != null) {
                                iBannerListener.onItemClick(EventDetailActivity.class, url);
                            }
                        }
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return openOutside(url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This reports 0 without calling the superclass method.
                if (iBannerListener != null) {
                    iBannerListener.onLoaderStates(0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (iBannerListener != null) {
                    iBannerListener.onLoaderStates(1);
                }
                // Image loading is enabled once, on the first finish that finds it off.
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (iBannerListener != null) {
                    iBannerListener.onLoaderStates(-1);
                }
            }
        });

    }

    //点击事件的监听处理
    public interface IBannerListener {
        /**
         * Receives the target screen and the raw, undecoded link, so the receiver can read the
         * link's parameters.
         */
        void onItemClick(Class<? extends Activity> cls, String url);
        /**
         * The codes are 0 for started, 1 for finished and -1 for error, as sent by the client
         * above.
         */
        void onLoaderStates(int loadingState);
        /**
         * Called from parsonOrderJson with the parsed bean.
         */
        void getParsonResult(ShopIndexJsonBean result);
    }

    /**
     * May be null. Every use is guarded, so callbacks are then dropped.
     */
    private IBannerListener iBannerListener;

    public void setiBannerListener(IBannerListener iBannerListener) {
        this.iBannerListener = iBannerListener;
    }

    public void initHeader(String url,XHeader header) {
        try {
            // The title comes from the JSON returned by getJsonParams. For example,
            // {"title":"Sale"} sets "Sale", while JSON without a title key falls back to 活动.
            String params=getJsonParams(url);
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("title")) {
                String headerTitle = jsonObject.getString("title");
                Log.e("---------title---",headerTitle);
                header.setTitle(headerTitle);
            }else {
                header.setTitle("活动");
            }
            header.setLeftAsBack(R.drawable.back);
        } catch (JSONException e) {
            // Unparseable JSON gets the same fallback title and back button as the missing-key
            // case.
            header.setTitle("活动");
            header.setLeftAsBack(R.drawable.back);
        }


    }

    //清理用户的个人信息
    public void cleanPrefrence() {
        // The four user fields are overwritten with empty strings, not removed.
        preferencesUtil.setUserId("");
        preferencesUtil.setUserNickName("");
        preferencesUtil.setUserLogoUrl("");
        preferencesUtil.setMobile("");
    }


    public void parsonOrderJson(String url){
        // The URL is parsed with fastjson. If no listener is set, the parsed bean is discarded.
        String params=getJsonParams(url);
        ShopIndexJsonBean orderBean=JSON.parseObject(params,ShopIndexJsonBean.class);
        if (iBannerListener!=null){
            iBannerListener.getParsonResult(orderBean);
        }
    }
}
