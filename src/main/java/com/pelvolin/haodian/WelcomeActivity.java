/*
 * Startup screen. It shows a background image, then asks WelcomeControl to check the app key
 * through a WelcomeLoader. The result arrives as a RegisterDeviceResult on the event bus, and a
 * successful one is handed back to the control to be saved. The control then calls onSuccess with
 * an href, and the screen forwards that to HomeActivity and closes itself. The loader must be
 * built before initControl, because the control is created with it.
 */
package com.pelvolin.haodian;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.InjectView;

import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.RegisterDeviceResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.WelcomeControl;
import com.pelvolin.haodian.network.WelcomeLoader;

/**
 * 应用启动的引导页
 */
public class WelcomeActivity extends BaseActivity implements WelcomeControl.IOnSuccessListener {

    /**
     * Also used as the request tag, so onDestroy can cancel this screen's pending requests.
     */
    private static final String TAG = WelcomeActivity.class.getName();

    @InjectView(R.id.iv_app_star)
    ImageView ivAppStar;

    private WelcomeControl control;
    private WelcomeLoader loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLoader() {
        // Must run before initControl. WelcomeControl is constructed with this loader, and
        // checkAppKey may start a request at once.
        loader = new WelcomeLoader(this, RegisterDeviceResult.class, TAG, "https://app.api.example/rest.php");
    }

    @Override
    protected void initControl() {
        // Registered before checkAppKey is started, so its result event can be received.
        registerEventBus(this);
        control = new WelcomeControl(this, loader);
        control.initBg(ivAppStar);
        // The listener is set before checkAppKey, so a success callback is never missed.
        control.setiOnSuccessListener(this);
        control.checkAppKey(ivAppStar);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    /**
     * Every event closes the progress dialog first, except ShowDialogEvent, which opens it again.
     * Error beans show their own text field: result for CommonErrorBean, error for
     * NetWorkErrorCommonBean.
     */
    public void onEventMainThread(CommonBean bean) {
        dismissDialog();
        if (bean instanceof RegisterDeviceResult) {
            if (bean.success) {
                // On success, the control stores the returned info and goes on toward onSuccess.
                control.saveSharePrefrece(((RegisterDeviceResult) bean).info, ivAppStar);
            } else {
                showToast(bean.msg);
            }
        } else if (bean instanceof CommonErrorBean) {
            CommonErrorBean errorBean = (CommonErrorBean) bean;
            showToast(errorBean.result);
        } else if (bean instanceof NetWorkErrorCommonBean) {
            NetWorkErrorCommonBean errorBean = (NetWorkErrorCommonBean) bean;
            showToast(errorBean.error);
        }else if (bean instanceof ShowDialogEvent){
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels requests tagged with TAG before the base teardown, so no late
        // result reaches a destroyed screen.
        cancelEventBus(this);
        control.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        // finish() removes the welcome screen, so Back from the home screen does not return here.
        openActivity(HomeActivity.class, bundle);
        finish();
    }
}
