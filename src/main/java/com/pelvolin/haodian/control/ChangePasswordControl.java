/*
 * Checks the three password fields of a change-password form and, when they pass, sends an update
 * request through the injected loader. senddata reads the input, shows a toast for the first check
 * that fails, and calls getLoginInfo only when every check passes. getLoginInfo fills the shared
 * mParams map, signs it, hands it to the loader and posts a ShowDialogEvent.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.ChangePasswordLoader;

import de.greenrobot.event.EventBus;

public class ChangePasswordControl extends BaseControl {

    /**
     * Supplied by the caller; every submit gives it the current mParams and starts a request on
     * it.
     */
    ChangePasswordLoader loader;

    public ChangePasswordControl(Context context, ChangePasswordLoader loader) {
        super(context);
        this.loader = loader;
    }

    /**
     * 提交修改密码请求
     */
    public void getLoginInfo(
            String user_id,
            String old_password,
            String new_password,
            String new_password_again) {
        // Common fields go in first, then the four form values, then commonSign, so the map the
        // loader receives already holds every field when it is signed.
        initCommon6Params("hd100.app.user.updatepassword");

        mParams.put("user_id", user_id);
        mParams.put("old_password", old_password);
        mParams.put("new_password", new_password);
        mParams.put("new_password_again", new_password_again);

        commonSign();

        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        // 顯示加載ShowDialog
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }

    public void senddata(EditText nowpwd, EditText newpwd, EditText confirmpwd) {
        // Checks run in order and stop at the first failure, so only one toast appears; e.g. an
        // empty old password plus mismatched new ones reports only the empty password.
        String userid = preferencesUtil.getUserId();
        String Soldpwd = nowpwd.getText().toString();
        String Snewpwd = newpwd.getText().toString();
        String Sconfirmpwd = confirmpwd.getText().toString();
        if (isnull(userid)) {
            Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
        } else if (isnull(Soldpwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (isnull(Snewpwd)) {
            Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (isnull(Sconfirmpwd)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!Snewpwd.equals(Sconfirmpwd)) {
            Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else if (Snewpwd.length() < 6) {
            Toast.makeText(context, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation value is sent as well, and is already known to equal the new
            // password.
            getLoginInfo(userid, Soldpwd, Snewpwd, Sconfirmpwd);
        }
    }

    /**
     * True for null as well as "", so an unset user id counts as not logged in.
     */
    private boolean isnull(String data) {
        return TextUtils.isEmpty(data);
    }
}
