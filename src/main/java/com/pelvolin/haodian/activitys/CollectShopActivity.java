/*
 * Shows the user's favorites page in the layout's WebView, which CollectShopControl loads from a
 * fixed address. A clicked item's href is turned into JSON parameters, and when they contain
 * shop_id, that shop's detail screen opens. A web-error event reloads the same address. Bus events
 * are handled only between onResume and onPause.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.CollectShopControl;
import com.pelvolin.haodian.widget.XHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class CollectShopActivity extends BaseActivity implements CollectShopControl.ICollectShopListener {


    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private CollectShopControl collectShopControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        collectShopControl = new CollectShopControl(this);
        // The same address is used again in onEventMainThread, so a change here must be made in
        // both places.
        collectShopControl.initWebViewParams(webView, "Pelvolin://user.favorite/?json_params=%7B%22is_login%22%3A%221%22%7D", header);
        collectShopControl.setListener(this);

    }

    @Override
    protected void onResume() {
        registerEventBus(this);
        super.onResume();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_shop;
    }


    @Override
    public void onItemClick(Class<?> clazz, String href) {

        Bundle bundle = new Bundle();
        // Items without shop_id open nothing. A string that is not valid JSON is logged and
        // ignored, so such clicks also open nothing.
        String json = getJsonParams(href);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("shop_id")) {
                String shop_id = jsonObject.getString("shop_id");
                bundle.putString("shop_id", shop_id);
                openActivity(ShopDetailActivity.class, bundle);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onLoaderStates(int states) {
        // Uses the same state codes as the other web screens: 0 shows the progress bar, 1 hides
        // it, and -1 loads the bundled 404 page.
        if (states == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) {
            if (header != null) {
                header.hideProgerssBar();
            }
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof CommonWebViewError) {
            collectShopControl.initWebViewParams(webView, "Pelvolin://user.favorite/?json_params=%7B%22is_login%22%3A%221%22%7D", header);
        }
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
