/*
 * Shows the registration agreement page in a web view under a header titled for the agreement,
 * with a back icon on its left. The activity listens on the event bus from onCreate until
 * onDestroy. A CommonWebViewError event reloads the same page, and every other CommonBean is
 * ignored. The screen creates no loader or control of its own.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.widget.XHeader;

public class RegisterAgreementActivity extends BaseActivity {

    @InjectView(R.id.header)
    XHeader header;

    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle("注册协议");
        header.setLeftAsBack(R.drawable.back);
        webView.loadUrl("https://app.shop.example/app.php?s=/user/agreement.html");
        registerEventBus(this);
    }

    /**
     * This screen has no network loader to create.
     */
    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_agreement;
    }

    /**
     * Reloads the page on a web view error. A repeated error triggers another reload each time.
     */
    public void onEventMainThread(CommonBean bean) {
        if (bean instanceof CommonWebViewError) {
            webView.loadUrl("https://app.shop.example/app.php?s=/user/agreement.html");
        }
    }

    @Override
    protected void onDestroy() {
        cancelEventBus(this);
        super.onDestroy();
    }
}
