/*
 * Shows goods search results as a web page and opens native screens for it. SearchGoodsControl
 * drives the web view: it loads the href passed in the intent, runs the typed search, and reports
 * loading state through onLoaderStates and page links through onItemClick. While the screen is in
 * the foreground it also listens for bus events. A tag-1 ShopIndexEvent starts an order check
 * whose answer arrives in getParsonResult, and a CommonWebViewError reloads the first page.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.ShopIndexEvent;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.SearchGoodsControl;

public class SearchGoodsActivity extends BaseActivity implements SearchGoodsControl.ISearchGoodsListener, View.OnClickListener {

    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @InjectView(R.id.toolbar_title)
    EditText toolbarTitle;
    @InjectView(R.id.toolbar_right_txt)
    TextView toolbarRightTxt;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private SearchGoodsControl searchGoodsControl;
    /**
     * url is the page from the intent, kept for reloads. orderUrl holds the last order link from a
     * ShopIndexEvent and is read later by getParsonResult.
     */
    private String url, orderUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getExtras().getString("href");
        // searchGoodsControl is only assigned in initControl, so initControl must have run before
        // this line.
        searchGoodsControl.initWebViewParams(url);
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightTxt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Bus events are received only between onResume and onPause.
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
        searchGoodsControl = new SearchGoodsControl(this, webView);
        searchGoodsControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_goods;
    }

    /**
     * A login flag of "0" clears stored preferences through the control and opens the login
     * screen. Any other value opens order confirmation with orderUrl, which the event that started
     * the check must have set.
     */
    @Override
    public void getParsonResult(ShopIndexJsonBean result) {
        String isLogin = result.is_login;
        if ("0".equals(isLogin)){
            searchGoodsControl.cleanPrefrence();
            openActivity(LoginActivity.class,null);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("href", orderUrl);
            openActivity(OrderConfirmActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass, bundle);
    }

    @Override
    public void onLoaderStates(int states) {

        // State 0 shows the dialog and state 1 hides it, both skipped once the activity is
        // finishing. State -1 loads the bundled 404 page. Any other value does nothing.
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
            dismissDialog();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.toolbar_right_txt:
                searchGoodsControl.searchInfo(toolbarTitle);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(CommonBean commonBean) {

        if (commonBean instanceof ShopIndexEvent) {

            int tag = ((ShopIndexEvent) commonBean).tag;

            if (1 == tag) {
                orderUrl = ((ShopIndexEvent) commonBean).url;
                searchGoodsControl.parsonOrderJson(orderUrl);
            }

        } else if (commonBean instanceof CommonWebViewError) {
            searchGoodsControl.initWebViewParams(url);
        }

    }
}
