/*
 * Shows the user's browsing history in a web page driven by SearchHistoryControl and opens the
 * shop detail screen for tapped entries. The control loads a fixed app-scheme address into the web
 * view and reports both load progress, shown in the header bar, and item taps. A
 * CommonWebViewError event reloads the same address; such events are received only between
 * onResume and onPause.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.SearchHistoryControl;
import com.pelvolin.haodian.widget.XHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryActivity extends BaseActivity implements SearchHistoryControl.ICollectShopListener {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private SearchHistoryControl searchHistoryControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        registerEventBus(this);
        super.onResume();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        searchHistoryControl = new SearchHistoryControl(this);
        searchHistoryControl.initWebViewParams(webView, "Pelvolin://user.history/?json_params=%7B%22is_login%22%3A%221%22%7D", header);
        searchHistoryControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_history;
    }

    /**
     * Reads the JSON parameters carried by href. Only an entry with a shop_id opens a screen;
     * invalid JSON prints the stack trace and opens nothing. pClass is not used.
     */
    @Override
    public void onItemClick(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        String json = getJsonParams(href);
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("shop_id")) {
                String shop_id = object.getString("shop_id");
                bundle.putString("shop_id", shop_id);
                openActivity(ShopDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderStates(int states) {

        // States 0 and 1 show and hide the header's progress bar. State -1 loads the bundled 404
        // page into the web view and hides the bar.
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

    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof CommonWebViewError) {
            searchHistoryControl.initWebViewParams(webView, "Pelvolin://user.history/?json_params=%7B%22is_login%22%3A%221%22%7D", header);
        }
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
