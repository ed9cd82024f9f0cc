/*
 * Screen that lists saved addresses in a WebView driven by AddressManagementControl. Page actions
 * arrive as AddressManagerEvent tags. Add and edit open separate web screens with the event's url.
 * With flag 1, a pick sends the chosen value back to the caller. The bus is registered in onResume
 * and released in onPause. The page reloads on each resume, so changes made in the add or edit
 * screens show up on return.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AddressManagerEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.AddressManagementControl;
import com.pelvolin.haodian.widget.XHeader;

public class AddressManagementActivity extends BaseActivity implements AddressManagementControl.IAddressManagerListener {

    /**
     * Tag values carried by AddressManagerEvent from the page. They decide which branch
     * onEventMainThread takes.
     */
    public static final int ADD_ADDRESS = 0;
    public static final int BACK_ORDER = 2;
    public static final int EDIT_ADDRESS = 3;



    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    private AddressManagementControl addressManagementControl;
    /**
     * Read from the "flag" extra, and stays 0 without extras. Only 1 makes BACK_ORDER return a
     * result.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            flag = bundle.getInt("flag");
        }

    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void onResume() {
        registerEventBus(this);
        // Reloads on every resume so the list reflects addresses added or edited meanwhile. The
        // event bus is registered before the load, so page events are not missed.
        addressManagementControl.initWebViewParams("Pelvolin://user.address/?json_params=%7B%22is_login%22%3A%221%22%7D");
        super.onResume();
    }

    @Override
    protected void initControl() {
        addressManagementControl = new AddressManagementControl(this, webView);
        addressManagementControl.initHeader(header);
        addressManagementControl.setListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_address_management;
    }

    /**
     * State 0 shows the progress bar, and state 1 hides it. State -1 loads the bundled 404 page
     * and hides the bar.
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
            int tag = ((AddressManagerEvent) bean).tag;
            if (tag == ADD_ADDRESS) {
                String href = ((AddressManagerEvent) bean).url;
                Bundle bundle = new Bundle();
                bundle.putString("href", href);
                openActivity(AddAddressActivity.class, bundle);
            }else if (tag == EDIT_ADDRESS){
                String href = ((AddressManagerEvent) bean).url;
                Bundle bundle = new Bundle();
                bundle.putString("href", href);
                openActivity(EditAddressActivity.class, bundle);
            }else if (tag == BACK_ORDER && flag == 1){
                Intent intent = new Intent();
                intent.putExtra("result", ((AddressManagerEvent) bean).url);
                // Sends result code 1001 with the chosen url under "result" to the calling screen.
                setResult(1001,intent);
                finish();
            }
        }else if (bean instanceof CommonWebViewError){
            // After a web-view error, the same list page is loaded again.
            addressManagementControl.initWebViewParams("Pelvolin://user.address/?json_params=%7B%22is_login%22%3A%221%22%7D");
        }

    }

    @Override
    protected void onPause() {
        // Unregistered while paused, so events are only handled while this screen is in front.
        cancelEventBus(this);
        super.onPause();
    }
}
