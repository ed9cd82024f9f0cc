/*
 * Shows a shop category page in a WebView and titles the header from the category_name field in
 * the JSON that fullUrl carries. initWebViewParams loads the page, registers JsonObjectBean as the
 * script object "Pelvolin", sets the header and then installs the client. The client reports
 * loading progress as 0, -1 and 1 to an IShopCategoryListener. It routes every pelvolin-scheme
 * link to onClickCategory, whatever its host, and other links go through openOutside.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryControl extends BaseControl {
    /**
     * Optional; each callback checks it for null.
     */
    private IShopCategoryListener iShopCategoryListener;

    public void setiShopCategoryListener(IShopCategoryListener iShopCategoryListener) {
        this.iShopCategoryListener = iShopCategoryListener;
    }

    public ShopCategoryControl(Context context) {
        super(context);
    }

    public void initWebViewParams(WebView webLocation, String fullUrl, XHeader xHeader) {
        initWebViewCommon(webLocation, fullUrl);
        webLocation.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
        initHeader(fullUrl, xHeader);
        setWebViewClient(webLocation);
    }

    /**
     * webLocation is final so that onPageFinished can reach its settings.
     */
    private void setWebViewClient(final WebView webLocation) {
        webLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != iShopCategoryListener) {
                    // 0 on start; -1 and 1 come from onReceivedError and onPageFinished.
                    iShopCategoryListener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (null != iShopCategoryListener) {
                    iShopCategoryListener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                String uri = null;
                try {
                    uri = URLDecoder.decode(url, "UTF-8");
                    Uri link = Uri.parse(uri);
                    CLog.e("nearShop>>>>>>>>>>", uri);
                    // Any "pelvolin"-scheme link, whatever its host, is consumed and passed to
                    // onClickCategory with ShopDetailActivity and the undecoded url.
                    if ("pelvolin".equals(link.getScheme().toLowerCase())) {
                        handled = true;
                        if (null != iShopCategoryListener)
                            iShopCategoryListener.onClickCategory(ShopDetailActivity.class, url);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Only a failed decode lands here; handled stays false and the raw url goes to
                    // openOutside.
                    e.printStackTrace();
                }
                return handled || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != iShopCategoryListener) {
                    iShopCategoryListener.onLoaderStates(1);
                }
                // Automatic image loading is switched on after the page finishes, if it was off.
                if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    private void initHeader(String fullUrl, XHeader xHeader) {
        // Example: if the extracted JSON is {"category_name":"Shoes"}, the title is Shoes; JSON
        // without that key, or text that does not parse, gives the fallback title 无法获取. Both the
        // normal path and the JSONException path set the back button.
        String json = getJsonParams(fullUrl);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String categoryName;
            if (jsonObject.has("category_name")) {
                categoryName = jsonObject.getString("category_name");
            } else {
                categoryName = "无法获取";
            }
            xHeader.setTitle(categoryName);
            xHeader.setLeftAsBack(R.drawable.back);
        } catch (JSONException e) {
            xHeader.setTitle("无法获取");
            xHeader.setLeftAsBack(R.drawable.back);
        }
    }

    /**
     * onClickCategory receives ShopDetailActivity and the undecoded link url for any
     * pelvolin-scheme link.
     */
    public interface IShopCategoryListener {
        void onLoaderStates(int state);

        void onClickCategory(Class<?> clazz, String url);

    }
}
