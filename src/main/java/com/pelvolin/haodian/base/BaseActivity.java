/*
 * Gives subclasses a fixed startup order, shortcuts through BaseHelper for navigation, EventBus,
 * toasts and json_params lookup, and one reusable progress dialog. Subclasses supply the layout id
 * and two setup hooks. Their own onCreate code runs after all of this, once super.onCreate
 * returns.
 */
package com.pelvolin.haodian.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Activity 基类：onCreate 里依次 setContentView(getContentView())、ButterKnife.inject、initLoader、initControl
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Created on the first showDialog call, then reused for later calls; dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Must follow setContentView so that the injected ids can be found in the new layout.
        ButterKnife.inject(this);
        // loader 要在 control 之前创建
        initLoader();
        initControl();
    }

    protected abstract int getContentView();

    protected abstract void initLoader();

    protected abstract void initControl();

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        BaseHelper.openActivity(this, pClass, pBundle);
    }

    protected void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        BaseHelper.openActivityForResult(this, pClass, pBundle, requestCode);
    }

    protected void registerEventBus(Object subscriber) {
        BaseHelper.registerEventBus(subscriber);
    }

    protected void cancelEventBus(Object subscriber) {
        BaseHelper.cancelEventBus(subscriber);
    }

    public void showToast(String message) {
        BaseHelper.showToast(this, message);
    }

    public String getJsonParams(String url) {
        return BaseHelper.getJsonParams(url);
    }

    protected void showDialog() {
        showDialog("加载中...");
    }

    protected void showDialog(String message) {
        // Requests made while the activity is finishing are dropped, so no dialog is opened on a
        // window that is closing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is updated even when the dialog is already showing, so a second call changes
        // the text without opening a second dialog.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        dismissDialog();
        super.onDestroy();
    }
}
