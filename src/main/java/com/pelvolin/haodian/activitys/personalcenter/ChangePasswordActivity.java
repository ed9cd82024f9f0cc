/*
 * Collects the current, new and confirmation passwords and hands them to ChangePasswordControl
 * when submit is tapped. The control sends them through ChangePasswordLoader to a fixed REST
 * endpoint. Results come back on the event bus. On success the stored user id, nickname, logo URL
 * and mobile are set to empty strings and HomeActivity is started. Failures and network errors are
 * shown as toasts, and ShowDialogEvent opens the progress dialog.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.BaseBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.ChangePasswordControl;
import com.pelvolin.haodian.network.ChangePasswordLoader;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {
    String TAG = ChangePasswordActivity.class.getName();
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.nowpwd)
    EditText nowpwd;
    @InjectView(R.id.newpwd)
    EditText newpwd;
    @InjectView(R.id.confirmpwd)
    EditText confirmpwd;
    @InjectView(R.id.submit)
    TextView submit;

    ChangePasswordControl control;
    ChangePasswordLoader changePasswordLoader;
    PreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = PreferencesUtil.getInstance(MyApplication.get());
        header.setTitle("修改密码");
        header.setLeft(R.drawable.back, view -> finish());
        // The three fields are read when submit is tapped, and control must already have been
        // created by initControl.
        submit.setOnClickListener((v) -> {
            control.senddata(nowpwd, newpwd, confirmpwd);
        });
    }

    @Override
    protected void initLoader() {
        registerEventBus(this);
        // The loader is created before initControl wraps it in the control, and its requests are
        // filed under TAG for cancellation in onDestroy.
        changePasswordLoader = new ChangePasswordLoader(this, BaseBean.class, TAG, "https://api.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        control = new ChangePasswordControl(this, changePasswordLoader);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    public void onEventMainThread(CommonBean commonBean) {
        dismissDialog();
        if (commonBean instanceof BaseBean) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // Blanks the four stored identity values before starting HomeActivity. This method
                // does not call finish(), so this activity is not closed here.
                preferencesUtil.setUserId("");
                preferencesUtil.setUserNickName("");
                preferencesUtil.setUserLogoUrl("");
                preferencesUtil.setMobile("");
                Intent intent = new Intent();
                intent.setClass(ChangePasswordActivity.this, HomeActivity.class);
                startActivity(intent);
            } else {
                showToast(commonBean.msg);
            }
        } else if (commonBean instanceof CommonErrorBean) {
            showToast(((CommonErrorBean) commonBean).result);
        } else if (commonBean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) commonBean).error);
        } else if (commonBean instanceof ShowDialogEvent) {
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
        // Cancels the loader's requests filed under TAG, after the bus subscription has been
        // removed.
        changePasswordLoader.cancleRequest(TAG);
    }
}
