/*
 * Login screen where the phone and password fields are handed to LoginControl, which works with
 * LoginUserLoader. Results come back as event-bus events into onEventMainThread, which shows a
 * message and, on success, saves the user info and finishes. When started with FROMESHOP equal to
 * 100, the back arrow, the back key and a successful login all set result code 1 with a boolean
 * "login" extra for the caller.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.LoginUserResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.LoginControl;
import com.pelvolin.haodian.network.LoginUserLoader;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getName();
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.edi_login_phone)
    EditText ediLoginPhone;
    @InjectView(R.id.edi_login_password)
    EditText ediLoginPassword;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.btn_login_weixin)
    ImageView btnLoginWeixin;
    @InjectView(R.id.btn_login_qq)
    ImageView btnLoginQq;
    @InjectView(R.id.btn_login_sina)
    ImageView btnLoginSina;
    private LoginControl loginControl;
    private LoginUserLoader loginUserLoader;
    /**
     * Read from the FROMESHOP extra, default 0. A value of 100 means the caller expects a result.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are attached right after super.onCreate, so this relies on the base class
        // having already inflated getContentView and bound the fields.
        tvForgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Registered here and cancelled in onDestroy, so events only arrive while the activity
        // exists.
        registerEventBus(this);
        Intent intent = getIntent();
        tag = intent.getIntExtra("FROMESHOP", 0);
        header.setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag==100){
                    Intent data = new Intent();
                    data.putExtra("login", false);
                    // The back arrow reports login false before finishing.
                    setResult(1, data);
                }
                finish();

            }
        });
    }

    @Override
    protected void initLoader() {
        loginUserLoader = new LoginUserLoader(this, LoginUserResult.class, TAG, "https://shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        // Built from loginUserLoader, so initLoader has to run before initControl.
        loginControl = new LoginControl(this, loginUserLoader);
        loginControl.initHeader(header);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    public void onEventMainThread(CommonBean commonBean) {
        // Every event first dismisses the dialog. A ShowDialogEvent then reopens it in the last
        // branch.
        dismissDialog();
        if (commonBean instanceof LoginUserResult) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // The user info is saved before the result is set and the screen finishes.
                loginControl.saveSharePrefence(((LoginUserResult) commonBean).infor);
                if(tag==100){
                    Intent data = new Intent();
                    data.putExtra("login", true);
                    setResult(1, data);
                }
                finish();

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                loginControl.loginAsy(ediLoginPhone, ediLoginPassword);
                break;
            case R.id.tv_forget_password:
                loginControl.onForgetPasswordClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed activity.
        cancelEventBus(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With tag 100 the result is set and finish is called. super.onBackPressed still runs
        // afterwards.
        if(tag==100){
            Intent data = new Intent();
            data.putExtra("login", false);
            setResult(1, data);
            finish();
        }
        super.onBackPressed();
    }
}
