/*
 * Drives a three-step password reset: ask the server for a code, verify that code, then submit a
 * new password. Every request follows the same path. Parameters are built through the inherited
 * initCommon6Params, filled with values from the shared phone and code fields, signed with
 * commonSign and handed to the matching loader. The phone field's watcher enables the code button
 * only for an 11-character number. countDownTime() locks that button for 60 seconds and detaches
 * the watcher, and the timer's finish restores both. Validation problems go to the optional error
 * listener.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.FindPassWordResultLoader;
import com.pelvolin.haodian.network.FindPasswordCodeLoader;
import com.pelvolin.haodian.network.FindPasswordStep2Loader;

import de.greenrobot.event.EventBus;

public class FindPassWordControl extends BaseControl {
    private FindPasswordCodeLoader codeLoader;
    private EditText ediPhone;
    private EditText ediCode;
    private Button mBtnRegisterCode;
    private FindPasswordStep2Loader findPasswordStep2Loader;
    private FindPassWordResultLoader findPassWordResultLoader;
    /**
     * Created on the first countDownTime() call and reused after that, so only one timer drives
     * the button.
     */
    private FindPassWordControl.MyCountDownTime countDownTime;
    public interface IOnErrorListener {
        void getErrorMessage(String msg);
    }
    /**
     * May stay null; every validation message in this class is then dropped without any other
     * feedback.
     */
    private FindPassWordControl.IOnErrorListener errorListener;
    public void setOnerrorListener(FindPassWordControl.IOnErrorListener listener) {
        this.errorListener = listener;
    }
    public FindPassWordControl(Context context, FindPasswordCodeLoader codeLoader,
                               EditText ediPhone, EditText ediCode, Button mBtnRegisterCode
                                ,FindPasswordStep2Loader findPasswordStep2Loader,
                               FindPassWordResultLoader findPassWordResultLoader) {
        super(context);
        this.codeLoader = codeLoader;
        this.ediPhone = ediPhone;
        this.mBtnRegisterCode = mBtnRegisterCode;
        this.findPasswordStep2Loader=findPasswordStep2Loader;
        this.ediCode=ediCode;
        this.findPassWordResultLoader=findPassWordResultLoader;
        // The watcher is already non-null here because mTextWatcher is an instance field
        // initializer, and those run before the constructor body.
        setEditextListener();
    }

    private void setEditextListener() {
        ediPhone.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads ediPhone instead of s; this watcher is only ever attached to ediPhone, so the
            // text is the same.
            String phoneNumber = ediPhone.getText().toString();

            // Only the length counts, not the characters: 10 or 12 characters disable the button,
            // and any 11 characters enable it.
            if (!("".equals(phoneNumber)) && phoneNumber.length() == 11) {
                mBtnRegisterCode.setEnabled(true);
            } else {
                mBtnRegisterCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks run in a fixed order: password empty, confirmation empty, mismatch, then length. Only
     * the first failure is reported. Mobile and code are not validated on this path.
     */
    public void onChangePassClick(EditText ediPass,EditText ediPassAgain) {
        String mobile=ediPhone.getText().toString();
        String code=ediCode.getText().toString();
        String password=ediPass.getText().toString();
        String password_again=ediPassAgain.getText().toString();
        if(!TextUtils.isEmpty(password)) {
            if(!TextUtils.isEmpty(password_again)) {
               if(password.equals(password_again)) {
                   // Example: "abc12" typed in both fields passes the first three checks, fails
                   // here with length 5, and no request is sent.
                   if(password.length()>=6) {
                       changePassWorldReques(mobile,code, password, password_again);
                   }else {
                       if (errorListener != null) {
                           errorListener.getErrorMessage("密码长度必须大于6位");
                       }
                   }
               }else {
                   if (errorListener != null) {
                       errorListener.getErrorMessage("两次密码不一致");
                   }
               }
            }else {
               if (errorListener != null) {
                   errorListener.getErrorMessage("请再次输入密码");
               }
            }
        }else {
            if (errorListener != null) {
                errorListener.getErrorMessage("请输入密码");
            }
        }
    }

    private void changePassWorldReques(String mobile,String code,String password,String password_again) {
        // Runs only after onChangePassClick's checks pass. commonSign is called once all four
        // fields are in mParams, and the dialog event is posted after the request is sent.
        initCommon6Params("hd100.app.user.passwordnew");
        mParams.put("mobile",mobile);
        mParams.put("code",code);
        mParams.put("password",password);
        mParams.put("password_again",password_again);
        commonSign();
        findPassWordResultLoader.setParams(mParams);
        findPassWordResultLoader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }

    public void onFindPassStep2Click() {
        String mobile = ediPhone.getText().toString();
        String  code=ediCode.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            if (!TextUtils.isEmpty(code)) {
                initCommon6Params("hd100.app.code.verify");
                mParams.put("mobile", mobile);
                mParams.put("code",code);
                commonSign();
                findPasswordStep2Loader.setParams(mParams);
                findPasswordStep2Loader.sendNetWorkRequest();
                EventBus.getDefault().post(new ShowDialogEvent(0));
            } else {
                if (errorListener != null) {
                    errorListener.getErrorMessage("验证码不可为空");
                }
            }
        } else {
            if (errorListener != null) {
                errorListener.getErrorMessage("手机号不可为空");
            }
        }
    }

    /**
     * The mobile is not checked here; the button is enabled only by the 11-character watcher. No
     * dialog event is posted and no countdown starts, so the caller must invoke countDownTime()
     * separately.
     */
    public void onFindPasswordCodeClick() {
        String mobile=ediPhone.getText().toString();
        initCommon6Params("hd100.app.code.password");
        mParams.put("mobile", mobile);
        commonSign();
        codeLoader.setParams(mParams);
        codeLoader.sendNetWorkRequest();
    }

    private class MyCountDownTime extends CountDownTimer {

        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows "59".
            mBtnRegisterCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Undoes countDownTime(): the button is re-enabled, its label restored and the watcher
            // reattached, so the next edit re-checks the phone length.
            mBtnRegisterCode.setEnabled(true);
            mBtnRegisterCode.setText("获取验证码");
            ediPhone.addTextChangedListener(mTextWatcher);
        }
    }

    public void countDownTime() {
        if (countDownTime == null) {
            countDownTime = new FindPassWordControl.MyCountDownTime(60 * 1000, 1000);

        }
        // Cancelling before starting makes a repeated call restart the same timer from the full 60
        // seconds.
        countDownTime.cancel();
        countDownTime.start();
        // Detaching the watcher stops phone edits from re-enabling the button while the seconds
        // are still counting.
        ediPhone.removeTextChangedListener(mTextWatcher);
        mBtnRegisterCode.setEnabled(false);
    }
}
