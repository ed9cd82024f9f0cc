/*
 * Loads the page given by the href extra into a WebView and closes itself when the page reports
 * success. initControl subscribes to the event bus and builds EditAddressControl, and onCreate
 * then sets up the header and loads href; the subscription lasts until onDestroy. An
 * AddressManagerEvent with tag 1 and url "1" finishes the screen, and any other url with tag 1
 * shows a toast. A CommonWebViewError reloads href.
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
import com.pelvolin.haodian.control.EditAddressControl;
import com.pelvolin.haodian.widget.XHeader;

public class EditAddressActivity extends BaseActivity implements EditAddressControl.IAddressManagerListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    private String href;
    private EditAddressControl editAddressControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras href stays null, and that null is what gets passed to initWebViewParams.
        if (extras != null) {
            href = extras.getString("href");
        }

        // editAddressControl is only assigned in initControl, so that must already have run by this
        // point.
        editAddressControl.initHeader(header);
        editAddressControl.initWebViewParams(href);
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        registerEventBus(this);
        editAddressControl = new EditAddressControl(this, webView);
        editAddressControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_address;
    }

    /**
     * 0 shows the header progress bar, 1 hides it, and -1 loads the bundled 404 page.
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
        if (event instanceof AddressManagerEvent) {
            // Events with other tags are ignored; for tag 1 the url field carries the outcome,
            // with "1" meaning success.
            if (((AddressManagerEvent) event).tag == 1) {
                if ("1".equals(((AddressManagerEvent) event).url)) {
                    finish();
                } else {
                    showToast("修改失败");
                }
            }
        } else if (event instanceof CommonWebViewError) {
            editAddressControl.initWebViewParams(href);
        }
    }

    @Override
    protected void onDestroy() {
        cancelEventBus(this);
        super.onDestroy();
    }
}
