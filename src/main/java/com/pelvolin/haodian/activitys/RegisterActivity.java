/*
 * Registration screen that collects a phone number, a verification code and a password entered
 * twice, and passes the clicks to RegisterControl. RegisterControl is built from two loaders: one
 * requests the code and one registers the user. Their results come back as CommonBean events on
 * the main thread through the event bus. Each event dismisses the progress dialog and shows a
 * toast, and a successful registration closes the screen. The eye icon switches the first password
 * field between masked and plain text. The agreement link opens RegisterAgreementActivity.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.RegisterCodeResult;
import com.pelvolin.haodian.bean.RegisterUserResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.RegisterControl;
import com.pelvolin.haodian.network.RegisterLoader;
import com.pelvolin.haodian.network.RegisterUserLoader;
import com.pelvolin.haodian.widget.XHeader;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterControl.IOnBackListener {
    private static final String TAG = RegisterActivity.class.getName();

    @InjectView(R.id.header)
    XHeader header;//头部的

    @InjectView(R.id.edi_register_phone)
    EditText ediRegisterPhone;//手机号的

    @InjectView(R.id.btn_register_code)
    Button btnRegisterCode;//注册验证码的获取

    @InjectView(R.id.edi_register_code)
    EditText ediRegisterCode;//验证码的输入

    @InjectView(R.id.edi_register_password)
    EditText ediRegisterPassword;//注册的密码

    @InjectView(R.id.edi_register_password_again)
    EditText ediRegisterPasswordAgain;//重复注册密码

    @InjectView(R.id.tv_register_xieyi)
    TextView tvRegisterXieyi;//注册协议

    @InjectView(R.id.btn_register_upload)
    Button btnRegisterUpload;//上传的

    @InjectView(R.id.cb_register)
    CheckBox cbRegister;//复选框

    @InjectView(R.id.iv_yan)
    ImageView ivYan;//眼睛
    
    private RegisterLoader registerLoader;
    private RegisterControl registerControl;
    private RegisterUserLoader registerUserLoader;


    /**
     * True while the password is masked. It starts true to match a masked field and flips on every
     * eye tap.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is cancelled in onDestroy so the bus stops delivering events to a
        // destroyed activity. The views are used right after super.onCreate, so they must already
        // be bound by then.
        registerEventBus(this);
        btnRegisterCode.setOnClickListener(this);
        btnRegisterUpload.setOnClickListener(this);
        tvRegisterXieyi.setOnClickListener(this);
        ivYan.setOnClickListener(this);
    }

    @Override
    protected void initLoader() {
        // Both loaders share the tag and endpoint and differ only in the result class. These are
        // the same two classes onEventMainThread checks for to tell code replies from registration
        // replies.
        registerLoader = new RegisterLoader(this, RegisterCodeResult.class, TAG, "https://app.shop.example/rest.php");
        registerUserLoader = new RegisterUserLoader(this, RegisterUserResult.class, TAG, "https://app.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        // The control is built from both loaders, so initLoader must have run before this. The
        // control also receives the code button and the phone field.
        registerControl = new RegisterControl(this, registerLoader, btnRegisterCode, registerUserLoader, ediRegisterPhone);
        registerControl.initHeaderAndCheckBox(header, cbRegister);
        // Through this listener, RegisterControl calls back onBack and getErrorMessage on this
        // activity.
        registerControl.setOnBackListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_code:
                registerControl.onRegisterClick(ediRegisterPhone);
                break;
            case R.id.btn_register_upload:
                registerControl.registerUser(ediRegisterPhone, ediRegisterCode, ediRegisterPassword, ediRegisterPasswordAgain);
                break;
            case R.id.iv_yan:
                // Only the first password field is toggled. The confirmation field keeps its own
                // masking.
                if (isHidden) {
                    //设置EditText文本为可见的
                    ediRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivYan.setImageResource(R.drawable.ic_yan_open);
                } else {
                    //设置EditText文本为隐藏的
                    ediRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivYan.setImageResource(R.drawable.ic_yan_close);
                }
                isHidden = !isHidden;
                // Redraws the field so the new transformation shows at once.
                ediRegisterPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = ediRegisterPassword.getText();
                // Changing the transformation moves the cursor, so it is set back to the end. For
                // the text "abc123", the selection goes to index 6.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_register_xieyi:
                openActivity(RegisterAgreementActivity.class, null);
                break;
        }
    }


    /**
     * Every event first dismisses the dialog, including ShowDialogEvent, which then shows it
     * again.
     */
    public void onEventMainThread(CommonBean bean) {
        dismissDialog();
        if (bean instanceof RegisterCodeResult) {
            // Success and failure both show the server message. For a code request, the outcome
            // changes nothing else.
            if (bean.success) {
                showToast(bean.msg);
            } else {
                showToast(bean.msg);
            }
        } else if (bean instanceof CommonErrorBean) {
            showToast(((CommonErrorBean) bean).result);
        } else if (bean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) bean).error);
        } else if (bean instanceof ShowDialogEvent) {
            showDialog();
        } else if (bean instanceof RegisterUserResult) {
            if (bean.success) {
                //注册成功
                showToast(bean.msg);
                // Only a successful registration closes the screen. On failure the user stays on
                // the form with their input.
                finish();
            } else {
                //注册失败不成功
                showToast(bean.msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before tearing down the control, so no event is handled by a
        // half-destroyed screen.
        cancelEventBus(this);
        registerControl.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void getErrorMessage(String errorMessage) {
        // Error text from RegisterControl is shown as a toast.
        showToast(errorMessage);    }
}
