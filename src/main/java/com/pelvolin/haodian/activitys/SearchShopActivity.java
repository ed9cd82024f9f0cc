/*
 * Shows shop search results in a WebView, with an editable toolbar field serving as the search
 * box. onCreate hands the "href" extra to SearchShopControl to load the page. A toolbar click
 * either closes the screen or passes the typed text to the control's search, and the control
 * reports back through onItemClick and onLoaderStates. While the screen is resumed it also listens
 * on the event bus and reloads the starting URL after a web view error.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.SearchShopControl;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchShopActivity extends BaseActivity implements SearchShopControl.ISearchShopListener, View.OnClickListener {

    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @InjectView(R.id.toolbar_title)
    EditText toolbarTitle;
    @InjectView(R.id.toolbar_right_txt)
    TextView toolbarRightTxt;
    private String url;

    private SearchShopControl searchShopControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getExtras().getString("href");
        // searchShopControl is assigned only in initControl, so that must have run during
        // super.onCreate or this call throws on null.
        searchShopControl.initWebViewParams(url);

        toolbarLeftImg.setOnClickListener(this);
        toolbarRightTxt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Because it registers here and cancels in onPause, onEventMainThread only receives events
        // while this screen is in the foreground.
        registerEventBus(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        searchShopControl = new SearchShopControl(this, webView);
        searchShopControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_shop;
    }

    @Override
    public void onItemClick(Class<?> cls, String href) {
        // 获取数据
        Bundle bundle = new Bundle();
        // The shop id comes from JSON taken out of the clicked link. Without a shop_id key nothing
        // opens, and malformed JSON is only logged.
        String json = getJsonParams(href);
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("shop_id")) {
                String shopId = object.getString("shop_id");
                bundle.putString("shop_id", shopId);

                openActivity(ShopDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderStates(int states) {
        // 0 shows the loading dialog, 1 hides it, and -1 swaps in the bundled 404 page; the
        // isFinishing checks keep dialogs off a closing activity.
        if (states == 0) {
            if (!isFinishing()) {
                showDialog();
            }
        } else if (states == 1) {
            if (!isFinishing()) {
                dismissDialog();
            }
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            if (!isFinishing()) {
                dismissDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;

            case R.id.toolbar_right_txt:

                searchShopControl.searchInfo(toolbarTitle);
                break;
        }
    }

    public void onEventMainThread(CommonBean commonBean) {
        // Only a web view error triggers a reload of the original url; other beans are ignored.
        if (commonBean instanceof CommonWebViewError) {
            searchShopControl.initWebViewParams(url);
        }
    }
}
