/*
 * Shows the order-confirmation page in a WebView, loaded through OrderConfirmControl either by
 * posting json to url or by loading href. Events from the page open picker screens for a result,
 * and onActivityResult passes the chosen value back into the page by calling a JavaScript function
 * with the value escaped by toJsString. getParsonResult handles the parsed confirmation: on
 * success it clears this shop's cart and opens either HomeActivity or OrderPayActivity; otherwise
 * it closes the screen. The body of onCreate uses orderConfirmControl, so initControl must have
 * set it before then.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AlipayStyleEvent;
import com.pelvolin.haodian.bean.CouponEvent;
import com.pelvolin.haodian.bean.DeliveryTimeEvent;
import com.pelvolin.haodian.bean.OrderConfirmEvent;
import com.pelvolin.haodian.bean.OrderConfirmJsonBean;
import com.pelvolin.haodian.bean.OrderListEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.OrderConfirmControl;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.widget.XHeader;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * orderConfirm
 */
public class OrderConfirmActivity extends BaseActivity implements OrderConfirmControl.IOrderConfirmListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private String orderConfirmUrl;
    private OrderConfirmControl orderConfirmControl;
    /**
     * postUrl and json come from the "url" and "json" extras, and url from "href"; they are kept
     * so that a page error can repeat the same kind of load.
     */
    private String postUrl, json, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("href");
        postUrl = bundle.getString("url");
        json = bundle.getString("json");
        // Posting needs both values; if either is null, the page is loaded from href instead.
        if (postUrl != null && json != null) {
            orderConfirmControl.initWevViewPost(webView, postUrl, json, header);

            Log.e("url", postUrl + "----" + url);
        } else {
            orderConfirmControl.initWebViewParams(webView, url, header);
        }


    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        orderConfirmControl = new OrderConfirmControl(this);
        orderConfirmControl.setListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_confirm;
    }

    /**
     * States: 0 shows the progress bar, 1 hides it, and -1 shows the bundled 404 page; any other
     * value does nothing.
     */
    @Override
    public void onLoaderStates(int states) {
        if (states == 0) {
            header.showProgressBar();
        } else if (states == 1) {
            header.hideProgerssBar();
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is shared by three pickers, so the result code selects the handler:
        // 1001 is an address, 1004 a pay type and 1005 a delivery time; coupons use request 1002
        // with result 1003.
        if (requestCode == 1000 && resultCode == 1001) {
            String result_value = data.getStringExtra("result");
            webView.loadUrl("javascript:addressSelected(" + toJsString(result_value) + ")");
        } else if (requestCode == 1002 && resultCode == 1003) {
            webView.loadUrl("javascript:changeVoucher(" + toJsString(data.getStringExtra("id")) + ")");
        } else if (requestCode == 1000 && resultCode == 1004) {
            String result_value = data.getStringExtra("result");
            Log.e("result_value", result_value);
            webView.loadUrl("javascript:changePayType(" + toJsString(result_value) + ")");
        } else if (requestCode == 1000 && resultCode == 1005) {
            String result_value = data.getStringExtra("result");
            webView.loadUrl("javascript:changeDeliveryTime(" + toJsString(result_value) + ")");

        }

    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public void onClickItem(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        bundle.putInt("flag", 1);
        openActivityForResult(pClass, bundle, 1000);

    }

    @Override
    public void getParsonResult(OrderConfirmJsonBean result) {
        // Posted before success is checked, so order lists are notified on failure as well.
        EventBus.getDefault().post(new OrderListEvent());
        if ("yes".equals(result.success)) {
            String shopId = result.shop_id;
            String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
            new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", String.valueOf(userId), String.valueOf(shopId)).execute();
            SPUtil.putAndApply(MyApplication.get(), "refresh", true);
            SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
            try {
                // Only the decoded form is used to read the host. For example, a url_rule whose
                // host is index.shop leads home without finishing this screen; any other host
                // passes the still-encoded url_rule on as href.
                String decodeUrl = URLDecoder.decode(result.url_rule, "UTF-8");
                Uri uri = Uri.parse(decodeUrl);
                String host = uri.getHost();
                if ("index.shop".equals(host)) {
                    SPUtil.putAndApply(MyApplication.get(), "OrderFlag", true);
                    openActivity(HomeActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("href", result.url_rule);
                    bundle.putString("shop_id", shopId);
                    openActivity(OrderPayActivity.class, bundle);
                    finish();
                }

            } catch (UnsupportedEncodingException e) {
                finish();
            }
        } else {
            // On failure the screen closes and only the "refresh" flag is set.
            finish();
            SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        }

    }


    public void onEventMainThread(CommonBean event) {
        if (event instanceof OrderConfirmEvent) {
            // The event's url is kept in orderConfirmUrl and handed to the control for parsing.
            orderConfirmUrl = ((OrderConfirmEvent) event).url;
            orderConfirmControl.parsonJson(orderConfirmUrl);

        } else if (event instanceof CommonWebViewError) {
            // Posts again when the page was posted (url and json given), otherwise reloads href.
            if (postUrl != null && json != null) {
                orderConfirmControl.initWevViewPost(webView, postUrl, json, header);
            } else {
                orderConfirmControl.initWebViewParams(webView, url, header);
            }

        } else if (event instanceof CouponEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((CouponEvent) event).url);
            // Returns to onActivityResult with request 1002; result 1003 carries the chosen coupon
            // id.
            openActivityForResult(CouponActivity.class, bundle, 1002);

        } else if (event instanceof DeliveryTimeEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((DeliveryTimeEvent) event).url);
            // Its result arrives under request 1000 and is handled when the result code is 1005.
            openActivityForResult(DeliveryTimeManagementActivity.class, bundle, 1000);


        } else if (event instanceof AlipayStyleEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((AlipayStyleEvent) event).url);
            // Its result arrives under request 1000 and is handled when the result code is 1004.
            openActivityForResult(aliPayManagementActivity.class, bundle, 1000);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration made in onCreate is cancelled here, so destroyed screens receive no further
        // events.
        cancelEventBus(this);
    }


}
