/*
 * Shows the page from the "href" extra in a WebView built at runtime. When the "isShowCar" extra
 * is "1", it also shows a cart bar with the item count, the total price and a freight note.
 * BannerControl loads the page and reports back through IBannerListener with load states, item
 * clicks and the parsed order check. Bus events are handled only between onResume and onPause, and
 * they drive the rest: a web error reloads the page, an order link is checked for login,
 * add-to-cart JSON updates the local cart table and the bar, and shop JSON sets the freight note.
 */
package com.pelvolin.haodian.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AddGoodsCarResult;
import com.pelvolin.haodian.bean.BannerEvent;
import com.pelvolin.haodian.bean.BannerShopEvent;
import com.pelvolin.haodian.bean.GetMerchantdeliveryResult;
import com.pelvolin.haodian.bean.ShopIndexEvent;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.BannerControl;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.network.ApiService;
import com.pelvolin.haodian.widget.XHeader;

/**
 * BannerIndex
 */
public class BannerActivity extends BaseActivity implements BannerControl.IBannerListener, View.OnClickListener {

    @InjectView(R.id.webViewContainer)
    FrameLayout webviewContainer;
    @InjectView(R.id.header)
    XHeader header;

    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;

    private WebView webView;
    private BannerControl bannerControl;
    private String url;
    private String isShowCar;  //是否显示购物车
    /**
     * Set when the order check sends the user to log in. onResume then reloads the page once and
     * clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * Holds the link from the last ShopIndexEvent with tag 1, so getParsonResult can pass it on
     * once the check returns.
     */
    private String orderUrl;
    private AddGoodsCarResult addGoodsCarResult;
    private GetMerchantdeliveryResult deliveryResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views and bannerControl are used right after super.onCreate, so both must
        // be ready by then. getExtras must not be null, and it should carry "href".
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("href");
        isShowCar = bundle.getString("isShowCar");
        webView = new WebView(this);
        webviewContainer.addView(webView);
        bannerControl.initWebViewParams(webView, url);
        bannerControl.initHeader(url, header);

        // The cart bar starts hidden and only onResume shows it, so it stays hidden unless
        // "isShowCar" is "1".
        popLay.setVisibility(View.GONE);

    }

    @Override
    protected void initLoader() {

    }

    /**
     * 根据order地址打开订单支付页面
     *
     * @param event
     */
    public void onEventMainThread(CommonBean event) {
        if (event instanceof CommonWebViewError) {
            bannerControl.initWebViewParams(webView, url);
        } else if (event instanceof ShopIndexEvent) {
            // Only tag 1 is acted on. Its URL is kept and sent to the control, whose result comes
            // back in getParsonResult.
            int tag = ((ShopIndexEvent) event).tag;
            if (1 == tag) {
                orderUrl = ((ShopIndexEvent) event).url;
                bannerControl.parsonOrderJson(orderUrl);
            }
        } else if (event instanceof BannerEvent) {
            String json = ((BannerEvent) event).json;
            // The JSON must carry goods_limit as an integer string and goods_price as a parsable
            // number.
            addGoodsCarResult = JSON.parseObject(json, AddGoodsCarResult.class);
            String shopId = addGoodsCarResult.shop_id;
            String goodsId = addGoodsCarResult.goods_id;
            String goodsPrice = addGoodsCarResult.goods_price;
            int goodsLimit =  Integer.parseInt(addGoodsCarResult.goods_limit);

            // A limit of 0 or less refuses the item outright. Otherwise one unit is saved unless
            // the row for this shop, goods and user already holds the limit. For example, with a
            // limit of 3, a stored count of 3 shows the toast and a stored count of 2 saves 1
            // more.
            if (goodsLimit > 0) {
                SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                //存DB、
                String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                // Carts of logged-out users are stored under user id "0", and the lookup below
                // must use the same value to find those rows.
                if (TextUtils.isEmpty(userId)) {
                    userId = "0";

                }
                ShopCarDB dbbean = new Select().from(ShopCarDB.class).where("shopId = ? and goodsId = ? and userId = ?",
                        shopId, goodsId, userId).executeSingle();

                if (dbbean != null) {
                    int nums = dbbean.goodsNums;
                    if (nums >= goodsLimit) {
                        showToast("商品超过最大数量");
                    } else {
                        ApiService.getInstance().saveGoodsToDB(shopId, goodsId, 1, Double.parseDouble(goodsPrice));
                    }
                } else {
                    ApiService.getInstance().saveGoodsToDB(shopId, goodsId, 1, Double.parseDouble(goodsPrice));
                }
            }else{
                showToast("商品超过最大数量");
            }
            // The bar is refreshed after every add attempt, refused ones included. Index 0 holds
            // the count and index 1 the price.
            String carBean[] = ApiService.getInstance().getShopCarNum();
            String carNum   = carBean[0];
            String carPrice = carBean[1];
            cartTipNum.setText(carNum);
            cartPrice.setText("¥"+carPrice);

        } else if (event instanceof BannerShopEvent) {
            String json = ((BannerShopEvent) event).json;
            Log.e("json-----", json);
            deliveryResult = JSON.parseObject(json, GetMerchantdeliveryResult.class);
            // An empty or missing freight note clears the text instead of leaving the previous
            // shop's note in place.
            if (TextUtils.isEmpty(deliveryResult.deliveryprice_freight_info)) {
                cartFreightTip.setText("");
            }else{
                cartFreightTip.setText(deliveryResult.deliveryprice_freight_info);
            }
        }
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause means that bus events posted while this
        // screen is paused are not handled by it.
        registerEventBus(this);

        // Reloads once after getParsonResult has sent the user to the login screen.
        if (isRefresh) {
            bannerControl.initWebViewParams(webView, url);
            isRefresh = false;
        }
        if (!TextUtils.isEmpty(isShowCar) && "1".equals(isShowCar)) {
            String carBean[] = ApiService.getInstance().getShopCarNum();
            String carNum   = carBean[0];
            String carPrice = carBean[1];
            cartTipNum.setText(carNum);
            cartPrice.setText("¥"+carPrice);
            txGoCart.setOnClickListener(this);
            cartGoBtn.setOnClickListener(this);
            popLay.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }

    @Override
    protected void initControl() {
        // The listener is set before any page load, so load states and results reach this
        // activity.
        bannerControl = new BannerControl(this);
        bannerControl.setiBannerListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_banner;
    }


    @Override
    public void getParsonResult(ShopIndexJsonBean resultBean) {
        // An is_login of "0" clears the stored preferences, opens login and marks the page for
        // reload. Any other value, null included, opens order confirmation with the stored
        // orderUrl.
        String isLogin = resultBean.is_login;
        if ("0".equals(isLogin)) {
            bannerControl.cleanPrefrence();
            openActivity(LoginActivity.class, null);
            isRefresh = true;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("href", orderUrl);
            openActivity(OrderConfirmActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(Class<? extends Activity> clazz, String href) {

        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(clazz, bundle);

    }

    @Override
    public void onLoaderStates(int states) {

        // 0 shows the header progress bar and 1 hides it. -1 replaces the page with the bundled
        // 404 asset, and other values do nothing.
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

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the screen only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 删除webview
     */
    @Override
    protected void onDestroy() {
        // The WebView was added in code, so it is detached from its container before destroy is
        // called on it.
        if (webView != null) {
            webviewContainer.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_go_btn:
            case R.id.tx_goCart:
                openActivity(ShopCarActivity.class,null);
                break;
            default:
                break;
        }
    }
}
