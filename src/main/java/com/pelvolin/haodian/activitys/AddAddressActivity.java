/*
 * Screen that shows an add-address web page in a WebView, with a header that shows loading
 * progress. The page address comes from the "href" extra. AddAddressControl sets up the header and
 * loads the page, and reports loading states back through onLoaderStates. A result event with tag
 * 1 closes the screen on success. A web-view error event reloads the same href.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AddressManagerEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.AddAddressControl;
import com.pelvolin.haodian.widget.XHeader;

public class AddAddressActivity extends BaseActivity implements AddAddressControl.IAddressManagerListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;

    private AddAddressControl addAddressControl;
    /**
     * Stays null when the intent has no extras. The same value is reused for reloads after a
     * web-view error.
     */
    private String href;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            href = bundle.getString("href");
        }
        // Relies on addAddressControl already existing. It is created in initControl, not in this
        // method.
        addAddressControl.initHeader(header);
        addAddressControl.initWebViewParams(href);
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        registerEventBus(this);
        addAddressControl = new AddAddressControl(this, webView);
        addAddressControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_address;
    }

    /**
     * State 0 shows the header progress bar, and state 1 hides it. State -1 replaces the page with
     * the bundled 404 asset and hides the bar.
     */
    @Override
    public void onLoaderStates(int state) {
        if (state == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (state == 1) {
            if (header != null) {
                header.hideProgerssBar();
            }
        } else if (state == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }


    public void onEventMainThread(CommonBean bean) {
        if (bean instanceof AddressManagerEvent) {
            // Only tag 1 is handled here; its url field carries the outcome. "1" closes the
            // screen, and any other value shows a failure toast.
            if (((AddressManagerEvent) bean).tag == 1) {
                if ("1".equals(((AddressManagerEvent) bean).url)) {
                    finish();
                } else {
                    showToast("添加失败");
                }
            }
        } else if (bean instanceof CommonWebViewError) {
            // Retries by loading the original href again.
            addAddressControl.initWebViewParams(href);
        }

    }

    @Override
    protected void onDestroy() {
        cancelEventBus(this);
        super.onDestroy();
    }
}
