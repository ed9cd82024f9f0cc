/*
 * Shows coupons in a web view that opens at the launching intent's "url" extra, or at a fixed
 * coupons index address when no url is given. CouponControl loads the page and reports load states
 * to onLoaderStates. That callback drives the header's progress bar and switches to the bundled
 * 404 page on failure. Event bus events reload the start address after a CommonWebViewError. A
 * CouponIdEvent, but only when a url was passed, returns the coupon id to the caller with result
 * code 1003 and closes the screen.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.CouponIdEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.CouponControl;
import com.pelvolin.haodian.widget.XHeader;

public class CouponActivity extends BaseActivity implements CouponControl.ICouponListener {

    @InjectView(R.id.header)
    XHeader header;

    @InjectView(R.id.webView)
    WebView webView;

    private CouponControl couponControl;
    /**
     * An empty value means no address was passed: initControl and the error handler then load the
     * index address, and a chosen coupon is not handed back.
     */
    private String selectorurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, whose initControl loads the page chosen by selectorurl.
        // With no extras getExtras() returns null and the failure is swallowed, leaving
        // selectorurl empty. A missing key leaves it null, which TextUtils.isEmpty also treats as
        // empty.
        try {
            selectorurl = getIntent().getExtras().getString("url");
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);

        initHeader();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        // Paired with cancelEventBus in onDestroy, which releases this registration.
        registerEventBus(this);

        couponControl = new CouponControl(this);
        couponControl.setListener(this);

        if (!TextUtils.isEmpty(selectorurl)) {
            couponControl.initWebViewParams(webView, selectorurl);
        } else {
            couponControl.initWebViewParams(webView, "Pelvolin://coupons.index/?json_params=%22%22");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onItemClick(Class<?> pClass, String href) {

    }

    /**
     * Listener callback registered through couponControl.setListener; any state other than 0, 1 or
     * -1 changes nothing.
     */
    @Override
    public void onLoaderStates(int state) {
        // 0加载 1加载完成 -1加载失败
        if (state == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (state == 1) {
            if (header != null) {
                header.hideProgerssBar();
            }
        } else if (state == -1) {
            // The onEventMainThread handler reloads the start address when a CommonWebViewError
            // arrives.
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    /**
     * Event bus callback; event types other than the two checked here are ignored.
     */
    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof CommonWebViewError) {
            if (!TextUtils.isEmpty(selectorurl)) {
                couponControl.initWebViewParams(webView, selectorurl);
            } else {
                couponControl.initWebViewParams(webView, "Pelvolin://coupons.index/?json_params=%22%22");
            }
        } else if (commonBean instanceof CouponIdEvent) {

            // A chosen coupon is handed back only when the screen was opened with a url; otherwise
            // the event does nothing.
            if (!TextUtils.isEmpty(selectorurl)) {
                Intent intent = new Intent();
                intent.setClass(this, OrderConfirmActivity.class);
                CouponIdEvent event = (CouponIdEvent) commonBean;
                intent.putExtra("id", event.id);
                // The caller must check for result code 1003 and read the coupon id from the "id"
                // extra.
                setResult(1003, intent);
                finish();
            }

        }
    }


    private void initHeader() {
        header.setTitle("优惠券");
        header.setLeftAsBack(R.drawable.back);
        header.setRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the page's addVoucher script function, so the loaded page must define it.
                webView.loadUrl("javascript:addVoucher()");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the event bus registration made in initControl.
        cancelEventBus(this);
        super.onDestroy();
    }
}
