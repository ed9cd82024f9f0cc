/*
 * Hosts a WebView page and hands a url from it back to the caller as the activity result. onCreate
 * reads the url and flag extras. Each onResume subscribes to the event bus and has
 * DeliveryTimeManagementControl load either that url or a fixed default address into the WebView.
 * A DeliveryTimeManagerEvent returns its url as the result and closes the screen, while a
 * CommonWebViewError reloads the default address. onPause unsubscribes, so events are handled only
 * while the screen is in the foreground.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.DeliveryTimeManagerEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.DeliveryTimeManagementControl;
import com.pelvolin.haodian.widget.XHeader;

public class DeliveryTimeManagementActivity extends BaseActivity implements DeliveryTimeManagementControl.DeliveryTimeManagerListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    private DeliveryTimeManagementControl deliveryTimeManagementControl;
    private int flag = 0;
    private String selectorurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, getExtras returns null and the getString call throws; the catch leaves
        // selectorurl empty and flag at 0, so onResume falls back to the default address.
        try {
            Bundle extras = getIntent().getExtras();
            selectorurl = extras.getString("url");
            flag = extras.getInt("flag");
        } catch (Exception e) {

        }
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void onResume() {
        // deliveryTimeManagementControl is assigned in initControl, which must have run before the
        // first onResume; the page is reloaded on every resume, not only the first.
        registerEventBus(this);
        if (!TextUtils.isEmpty(selectorurl)) {
            deliveryTimeManagementControl.initWebViewParams(selectorurl);
        } else {
            deliveryTimeManagementControl.initWebViewParams("Pelvolin://deliverytime.index/?json_params=%22%22");
        }
        super.onResume();
    }

    @Override
    protected void initControl() {
        deliveryTimeManagementControl = new DeliveryTimeManagementControl(this, webView);
        deliveryTimeManagementControl.initHeader(header);
        deliveryTimeManagementControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_address_management;
    }

    /**
     * 0 shows the header progress bar, 1 hides it, and -1 loads the bundled 404 page in its place;
     * any other value does nothing.
     */
    @Override
    public void onLoaderStates(int states) {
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
        if (event instanceof DeliveryTimeManagerEvent) {
            Intent intent = new Intent();
            intent.putExtra("result", ((DeliveryTimeManagerEvent) event).url);
            // Result code 1005, with the page's url under the extra key result.
            setResult(1005, intent);
            finish();
        } else if (event instanceof CommonWebViewError) {
            deliveryTimeManagementControl.initWebViewParams("Pelvolin://deliverytime.index/?json_params=%22%22");
        }
    }

    @Override
    protected void onPause() {
        cancelEventBus(this);
        super.onPause();
    }
}
