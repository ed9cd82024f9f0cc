/*
 * Drives the account registration screen: a phone field whose text watcher enables the code button
 * only for 11-character input, a code request that locks that button for 60 seconds, and a user
 * registration request sent after local field checks. Each request is built in the shared mParams,
 * which initCommon6Params starts; the fields are then put in, commonSign is called, and the result
 * goes to a loader. Validation failures and header back presses go to the IOnBackListener given to
 * setOnBackListener. The agreement checkbox wired in initHeaderAndCheckBox sets the isCheck flag
 * that registerUser reads, and onDestroy stops any running countdown.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.RegisterLoader;
import com.pelvolin.haodian.network.RegisterUserLoader;
import com.pelvolin.haodian.widget.XHeader;

import de.greenrobot.event.EventBus;

public class RegisterControl extends BaseControl {
    private RegisterLoader registerLoader;
    /**
     * Code request button; the text watcher and the countdown both toggle its enabled state, and
     * the countdown also rewrites its text.
     */
    private Button mBtnRegisterCode;
    private RegisterUserLoader registerUserLoader;
    private EditText ediPhone;

    public RegisterControl(Context context, RegisterLoader registerLoader, Button mBtnRegisterCode, RegisterUserLoader registerUserLoader, EditText ediPhone) {
        super(context);
        this.registerLoader = registerLoader;
        this.mBtnRegisterCode = mBtnRegisterCode;
        this.registerUserLoader = registerUserLoader;
        this.ediPhone = ediPhone;
        // The watcher is attached at construction, so the code button follows the phone field from
        // the first keystroke.
        setEditextListener();
    }

    private IOnBackListener onBackListener;

    public void setOnBackListener(IOnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Sends the verification code request for the typed mobile and then starts the countdown; the
     * mobile text is sent as typed, with no check here.
     */
    public void onRegisterClick(EditText mEdiMobile) {
        String mobile = mEdiMobile.getText().toString();
        initCommon6Params("hd100.app.code.register");
        mParams.put("mobile", mobile);
        // commonSign runs only after the mobile field is in mParams.
        commonSign();
        registerLoader.setParams(mParams);
        registerLoader.sendNetWorkRequest();
        countDownTime(mEdiMobile);
    }

    /**
     * Mirrors the agreement checkbox; it starts true, so registration passes the agreement check
     * until the box is unchecked.
     */
    private boolean isCheck = true;

    /**
     * Checks run in the order phone, code, password, agreement, length, and only the first failure
     * is reported. The repeat field is sent as password_again.
     */
    public void registerUser(EditText ediPhone, EditText ediCode, EditText ediPass, EditText ediPassAgain) {
        String phone = ediPhone.getText().toString();
        String code = ediCode.getText().toString();
        String pass = ediPass.getText().toString();
        String passAgain = ediPassAgain.getText().toString();
        if (!TextUtils.isEmpty(phone)) {//手机号
            if (!TextUtils.isEmpty(code)) {//验证码
                if (!TextUtils.isEmpty(pass)) {//密码
                    if (isCheck) {
                        // Example: a 5-character password reports the length message, while a
                        // 6-character one goes on to the request.
                        if (pass.length() >= 6) {
                            sendRegisterUser(phone, code, pass, passAgain);
                        } else {
                            onBackListener.getErrorMessage("密码长度必须大于6位");
                        }
                    } else {
                        onBackListener.getErrorMessage("请同意条款");
                    }
                } else {
                    onBackListener.getErrorMessage("密码不可为空");
                }
            } else {
                onBackListener.getErrorMessage("验证码不可为空");
            }
        } else {
            if (null != onBackListener)
                onBackListener.getErrorMessage("手机号不可为空");
        }
    }

    /**
     * Sends the registration request with all four fields, then posts ShowDialogEvent(0) on the
     * default EventBus for any subscriber to react to.
     */
    private void sendRegisterUser(String mobile, String code, String password, String passwordAgain) {
        initCommon6Params("hd100.app.user.register");
        mParams.put("mobile", mobile);
        mParams.put("code", code);
        mParams.put("password", password);
        mParams.put("password_again", passwordAgain);
        commonSign();
        registerUserLoader.setParams(mParams);
        registerUserLoader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }

    private void countDownTime(EditText mEdiMobile) {
        // The timer is created once and reused; onDestroy sets it to null, so a later call builds
        // a new one.
        if (null == countDownTime) {
            countDownTime = new MyCountDownTime(60 * 1000, 1000);
        }
        // Cancelling before start makes a repeat request restart the full 60 seconds from this
        // call.
        countDownTime.cancel();
        countDownTime.start();
        // Removing the watcher keeps edits to the phone field from re-enabling the button while
        // the countdown runs; onFinish adds it back.
        mEdiMobile.removeTextChangedListener(mTextWatcher);
        mBtnRegisterCode.setEnabled(false);
    }

    private MyCountDownTime countDownTime;

    /**
     * Callbacks to the screen: onBack for the header back button, and getErrorMessage for the
     * first registration check that fails.
     */
    public interface IOnBackListener {
        void onBack();

        void getErrorMessage(String phoneResult);
    }

    private class MyCountDownTime extends CountDownTimer {

        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 59999 ms left displays 59.
            mBtnRegisterCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Restores the button and reattaches the watcher that was removed when the countdown
            // started.
            mBtnRegisterCode.setEnabled(true);
            mBtnRegisterCode.setText("获取验证码");
            ediPhone.addTextChangedListener(mTextWatcher);
        }
    }

    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the button; setting the
        // field to null lets countDownTime build a fresh timer.
        if (countDownTime != null) {
            countDownTime.cancel();
            countDownTime = null;
        }
    }

    public void initHeaderAndCheckBox(XHeader xHeader, CheckBox cbAgreement) {
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        xHeader.setTitle("账户注册");
        xHeader.setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onBackListener) {
                    onBackListener.onBack();
                }
            }
        });
        xHeader.setRight(R.drawable.home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity through openActivity, passing null as the third argument.
                openActivity(context, HomeActivity.class, null);
            }
        });
    }

    private void setEditextListener() {
        ediPhone.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = ediPhone.getText().toString();
            // The button is enabled only for exactly 11 characters, so 10 or 12 disable it. The
            // text is read from ediPhone rather than from s.
            if (!"".equals(phone) && phone.length() == 11) {
                mBtnRegisterCode.setEnabled(true);
            } else {
                mBtnRegisterCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
