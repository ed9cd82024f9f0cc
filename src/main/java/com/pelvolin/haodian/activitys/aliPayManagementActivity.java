package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AlipayManagerEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.aliPayManagementControl;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 支付宝h5处理界面
 */
public class aliPayManagementActivity extends BaseActivity implements aliPayManagementControl.AliPayManagerListener {


    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private int flag = 0;
    private String selectorurl = "";
    private aliPayManagementControl maliPayManagementControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no extras, getExtras() returns null and the catch swallows the
        // failure. selectorurl then stays "" and flag stays 0, so onResume loads the fallback
        // address.
        try {
            Bundle bundle = getIntent().getExtras();
            selectorurl = bundle.getString("url");
            flag = bundle.getInt("flag");
        } catch (Exception e) {
        }


    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void onResume() {
        // Registration here is paired with cancelEventBus in onPause, so this screen handles
        // events only between resume and pause.
        registerEventBus(this);
        if (!TextUtils.isEmpty(selectorurl)) {
            // The page is loaded again on every resume, so coming back from another screen
            // restarts it from the start address.
            maliPayManagementControl.initWebViewParams(selectorurl);
        } else {
            maliPayManagementControl.initWebViewParams("Pelvolin://pay.select/?json_params=%22%22");
        }

        super.onResume();
    }

    @Override
    protected void initControl() {
        // onResume calls this control without a null check, so initControl must have run before
        // the first resume.
        maliPayManagementControl = new aliPayManagementControl(aliPayManagementActivity.this, webView);
        maliPayManagementControl.initHeader(header);
        maliPayManagementControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        // The layout activity_address_management is reused and must contain both the header and
        // webView ids.
        return R.layout.activity_address_management;
    }

    // 0: loading started, 1: loading finished, -1: loading failed
    @Override
    public void onLoaderStates(int states) {
        // Load states: 0 shows the header progress bar, 1 hides it, and -1 swaps in a bundled
        // error page; any other value is ignored.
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
        if (commonBean instanceof AlipayManagerEvent) {
            AlipayManagerEvent payTypeEvent = (AlipayManagerEvent) commonBean;
            Intent intent = new Intent();
            intent.putExtra("result", payTypeEvent.url);
            // Callers that started this screen for a result must look for code 1004 and read the
            // "result" extra.
            setResult(1004, intent);
            finish();
        } else if (commonBean instanceof CommonWebViewError) {
            maliPayManagementControl.initWebViewParams("Pelvolin://pay.select/?json_params=%22%22");
        }
    }


    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
