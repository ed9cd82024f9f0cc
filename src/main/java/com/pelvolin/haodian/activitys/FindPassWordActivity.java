/*
 * Runs a password reset in two screens inside one layout: first the phone number and SMS code,
 * then the new password entered twice. Button clicks go to FindPassWordControl, which reads the
 * input fields it was given and starts the network loaders. Replies come back as CommonBean events
 * on the event bus and are dispatched by their class in onEventMainThread. A successful code
 * request starts the control's countdown. A successful step-two check hides the first panel and
 * shows the second. A successful final reply closes the activity.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.FindPassWordResult;
import com.pelvolin.haodian.bean.FindPasswordCodeResult;
import com.pelvolin.haodian.bean.FindPasswordStep2Result;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.FindPassWordControl;
import com.pelvolin.haodian.network.FindPassWordResultLoader;
import com.pelvolin.haodian.network.FindPasswordCodeLoader;
import com.pelvolin.haodian.network.FindPasswordStep2Loader;
import com.pelvolin.haodian.widget.XHeader;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener, FindPassWordControl.IOnErrorListener {
    private static final String TAG = FindPassWordActivity.class.getName();
    @InjectView(R.id.edi_find_password_phone)
    EditText ediFindPasswordPhone;
    @InjectView(R.id.btn_find_password_code)
    Button btnFindPasswordCode;
    @InjectView(R.id.edi_find_password_code)
    EditText ediFindPasswordCode;
    @InjectView(R.id.btn_find_password_next)
    Button btnFindPasswordNext;
    @InjectView(R.id.ll_find_password_noe)
    LinearLayout llFindPasswordNoe;
    @InjectView(R.id.edi_find_password_password)
    EditText ediFindPasswordPassword;
    @InjectView(R.id.edi_find_password_password_again)
    EditText ediFindPasswordPasswordAgain;
    @InjectView(R.id.btn_find_password_upload)
    Button btnFindPasswordUpload;
    @InjectView(R.id.ll_find_password_two)
    LinearLayout llFindPasswordTwo;
    @InjectView(R.id.header)
    XHeader header;
    /**
     * The three loaders are created in initLoader and shared with the control; the activity never
     * calls them directly.
     */
    private FindPasswordCodeLoader codeLoader;
    /**
     * Created in initControl and used by every click handler and by the code-success branch, so it
     * must exist before any event or click arrives.
     */
    private FindPassWordControl findPassWordControl;
    private FindPasswordStep2Loader findPasswordStep2Loader;
    private FindPassWordResultLoader findPassWordResultLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request can be made, so no reply event is missed; onDestroy undoes
        // this.
        registerEventBus(this);
        header.setTitle("找回密码");
        // The left header button only finishes the activity, with no confirmation, discarding
        // whatever step the user reached.
        header.setLeft(R.drawable.back, v -> finish());
        initListener();
    }

    private void initListener() {
        btnFindPasswordCode.setOnClickListener(this);
        btnFindPasswordNext.setOnClickListener(this);
        btnFindPasswordUpload.setOnClickListener(this);
    }

    @Override
    protected void initLoader() {
        // Each loader is given its own result class and the activity's TAG; onEventMainThread
        // tells the replies apart by that class.
        codeLoader = new FindPasswordCodeLoader(this, FindPasswordCodeResult.class, TAG, "https://api.example/rest.php");
        findPasswordStep2Loader = new FindPasswordStep2Loader(this, FindPasswordStep2Result.class, TAG, "https://api.example/rest.php");
        findPassWordResultLoader = new FindPassWordResultLoader(this, FindPassWordResult.class, TAG, "https://api.example/rest.php");
    }

    @Override
    protected void initControl() {
        // The control receives the loaders built in initLoader plus the phone, code and
        // code-button views. It therefore relies on initLoader having run first, or it would be
        // given null loaders.
        findPassWordControl = new FindPassWordControl(this, codeLoader, ediFindPasswordPhone, ediFindPasswordCode, btnFindPasswordCode, findPasswordStep2Loader, findPassWordResultLoader);
        // Validation errors the control detects come back through getErrorMessage below and are
        // shown as toasts.
        findPassWordControl.setOnerrorListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find_pass_word;
    }

    /**
     * Handles every CommonBean posted on the event bus, delivered on the main thread. The loading
     * dialog is dismissed first for every event, including ShowDialogEvent, which then shows it
     * again. Each result type toasts its message whether it succeeded or not; only success moves
     * the flow forward.
     */
    public void onEventMainThread(CommonBean commonBean) {
        dismissDialog();
        if (commonBean instanceof FindPasswordCodeResult) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // The countdown on the code button starts only after the server accepted the
                // request, not when the button is tapped.
                findPassWordControl.countDownTime();
            } else {
                showToast(commonBean.msg);
            }
        } else if (commonBean instanceof CommonErrorBean) {
            showToast(((CommonErrorBean) commonBean).result);
        } else if (commonBean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) commonBean).error);
        } else if (commonBean instanceof ShowDialogEvent) {
            showDialog();
        } else if (commonBean instanceof FindPasswordStep2Result) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // Moves to the second panel by swapping visibility. The first panel's fields keep
                // their text but are hidden from then on.
                llFindPasswordNoe.setVisibility(View.GONE);
                llFindPasswordTwo.setVisibility(View.VISIBLE);
            } else {
                showToast(commonBean.msg);
            }
        } else if (commonBean instanceof FindPassWordResult) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // A successful password change ends the activity and returns to whatever screen
                // opened it.
                finish();
            } else {
                showToast(commonBean.msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no late reply reaches a destroyed
        // activity.
        cancelEventBus(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find_password_code://找回密码获取验证码
                findPassWordControl.onFindPasswordCodeClick();
                break;
            case R.id.btn_find_password_next://找回密码第一步验证
                findPassWordControl.onFindPassStep2Click();
                break;
            case R.id.btn_find_password_upload:
                // Both password fields are passed at click time, since the control was constructed
                // with only the first panel's views.
                findPassWordControl.onChangePassClick(ediFindPasswordPassword, ediFindPasswordPasswordAgain);
                break;
            default:
                break;
        }
    }

    @Override
    public void getErrorMessage(String message) {
        showToast(message);
    }

}
