/*
 * Handles the login screen. It validates the entered name and password, sends a signed login
 * request through its loader, and opens the forgot-password and register screens. After a
 * successful response it saves the returned user into preferences, sets refresh flags and posts an
 * order-list event. It also registers the user id as the JPush alias for push delivery.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.FindPassWordActivity;
import com.pelvolin.haodian.activitys.RegisterActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.LoginUserBean;
import com.pelvolin.haodian.bean.OrderListEvent;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.ApiService;
import com.pelvolin.haodian.network.LoginUserLoader;
import com.pelvolin.haodian.widget.XHeader;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.List;

public class LoginControl extends BaseControl {
    private LoginUserLoader loginUserLoader;
    private static final String TAG = "JPush";

    public LoginControl(Context context, LoginUserLoader loginUserLoader) {
        super(context);
        this.loginUserLoader = loginUserLoader;
    }

    public void onForgetPasswordClick() {
        openActivity(context, FindPassWordActivity.class, null);
    }

    /**
     * The name is checked before the password, and only the first empty field raises a toast. The
     * request goes out only when both fields are non-empty.
     */
    public void loginAsy(EditText ediName, EditText ediPass) {
        String userName = ediName.getText().toString();
        String userPass = ediPass.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userPass)) {
                getLoginInfo(userName,userPass);
            } else {
                showToast("密码不可为空");
            }
        } else {
            showToast("用户名不可为空");
        }
    }


    /**
     * Only the first bean is used, and a null or empty list leaves every stored value unchanged.
     */
    public void saveSharePrefence(List<LoginUserBean> loginUserBeans) {
        if (loginUserBeans != null && loginUserBeans.size() > 0) {
            LoginUserBean loginUserBean = loginUserBeans.get(0);
            preferencesUtil.setUserId(loginUserBean.user_id);
            preferencesUtil.setUserNickName(loginUserBean.nickname);
            preferencesUtil.setUserLogoUrl(loginUserBean.head_img);
            preferencesUtil.setMobile(loginUserBean.mobile);
            ApiService.getInstance().checkCarDB(loginUserBean.user_id);
            // Both flags are written as true to shared preferences, and an OrderListEvent is
            // posted right after.
            SPUtil.putAndApply(MyApplication.get(), "refresh", true);
            SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
            EventBus.getDefault().post(new OrderListEvent());

            // 调用JPush API设置Alias
            JPushInterface.setAlias(context.getApplicationContext(), loginUserBean.user_id, (responseCode, alias, tags) -> {
                // The callback only logs, always at error level: 0 means success, 6002 logs a
                // timeout message but nothing retries, and any other code is logged as a number.
                switch (responseCode) {
                    case 0:
                        String logs = "Set tag and alias success";
                        CLog.e(TAG, logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        CLog.e(TAG, logs);
                        break;
                    default:
                        logs = "Failed with errorCode = " + responseCode;
                        CLog.e(TAG, logs);
                }

            });
        }
    }


    private void getLoginInfo(String userName, String userPass) {
        initCommon6Params("hd100.app.user.login");
        // The user name is sent under the "mobile" key.
        mParams.put("mobile", userName);
        mParams.put("password", userPass);
        commonSign();
        loginUserLoader.setParams(mParams);
        loginUserLoader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }


    public void initHeader(XHeader xHeader) {
        xHeader.setTitle("登录");
        xHeader.setLeftAsBack(R.drawable.back);
        // The right header action opens RegisterActivity.
        xHeader.setRight("注册", (view) -> {
            openActivity(context, RegisterActivity.class, null);
        });
    }
}
