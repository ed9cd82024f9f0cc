/*
 * Shows the settings screen and routes taps on its rows. Version runs an update check through
 * UmengUpdateAgent and about opens AboutActivity. Feedback, password change and logout need a
 * stored user id; without one, LoginActivity opens instead. Logout is confirmed in a dialog, and
 * then the Quitcontrol built over the QuitLoader sends the request. Results come back as events to
 * onEventMainThread, which on success clears the stored user data and the push alias, then closes
 * the screen. registerEventBus and cancelEventBus are paired in onResume and onPause.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.BaseBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.Quitcontrol;
import com.pelvolin.haodian.network.QuitLoader;
import com.pelvolin.haodian.widget.ToggleButton;
import com.pelvolin.haodian.widget.XHeader;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import in.srain.cube.util.CLog;

import java.util.Set;

/**
 * onClick handles taps for seven of the views, while the toggle gets its own listener in onCreate.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.loction)
    LinearLayout loction;
    @InjectView(R.id.cleancatch)
    LinearLayout cleancatch;
    @InjectView(R.id.password)
    TextView password;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.feed)
    TextView feed;
    @InjectView(R.id.about)
    TextView about;
    @InjectView(R.id.quite)
    TextView quite;
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.toggleButton)
    ToggleButton toggleButton;
    @InjectView(R.id.clean)
    TextView clean;
    PreferencesUtil preferencesUtil;
    /**
     * Created in initLoader and handed to Quitcontrol in initControl; if loader is still null when
     * initControl runs, control receives null.
     */
    QuitLoader loader;
    Quitcontrol control;
    /**
     * Serves both as the request tag given to the loader and as the tag cancelled in onDestroy, so
     * the two uses must stay the same value.
     */
    String TAG = SettingActivity.class.getName();
    /**
     * An empty string means no user is logged in. It is read again on every resume, and feedback,
     * password and quit open LoginActivity while it is empty.
     */
    private String userid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferencesUtil has to be assigned here, because onResume, which follows onCreate, reads
        // the user id through it.
        preferencesUtil = PreferencesUtil.getInstance(getApplicationContext());
        userid = preferencesUtil.getUserId();
        header.setTitle("设置");
        header.setLeftAsBack(R.drawable.back);
        // The toggle is switched on each time the screen is created; no saved state is read back
        // here.
        toggleButton.setToggleOn();
        initListener();
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Shows the value of gettoggle converted to text by concatenating it with an empty
                // string.
                Toast.makeText(SettingActivity.this, toggleButton.gettoggle() + "", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initListener() {
        feed.setOnClickListener(this);
        about.setOnClickListener(this);
        version.setOnClickListener(this);
        cleancatch.setOnClickListener(this);
        clean.setOnClickListener(this);
        password.setOnClickListener(this);
        quite.setOnClickListener(this);
    }


    @Override
    protected void initLoader() {
        loader = new QuitLoader(this, BaseBean.class, TAG, "https://app.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        control = new Quitcontrol(this, loader);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_manager;
    }

    /**
     * Dispatches on the runtime type of the event. The dialog is dismissed first for every event,
     * so a ShowDialogEvent hides it and then shows it again.
     */
    public void onEventMainThread(CommonBean commonBean) {
        dismissDialog();
        if (commonBean instanceof BaseBean) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                // Sets all four stored user fields to empty strings, so this screen and others
                // read a logged-out state from then on.
                preferencesUtil.setUserId("");
                preferencesUtil.setUserNickName("");
                preferencesUtil.setUserLogoUrl("");
                preferencesUtil.setMobile("");
                // Stores true under the key refresh in the app-wide preferences before the screen
                // closes.
                SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                // An empty alias removes this device's JPush alias, so pushes aimed at the
                // logged-out user stop arriving here. The callback only logs the result code.
                JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        CLog.e("setting>>>>>>>", responseCode + "");
                    }
                });
                finish();
            } else {
                showToast(commonBean.msg);
            }
        } else if (commonBean instanceof CommonErrorBean) {
            // A server-side failure shows its result text, and a network failure shows its error
            // text; neither one clears the login.
            showToast(((CommonErrorBean) commonBean).result);
        } else if (commonBean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) commonBean).error);
        } else if (commonBean instanceof ShowDialogEvent) {
            showDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        this.registerEventBus(this);
        // Back from the login screen, the user may now be logged in.
        userid = preferencesUtil.getUserId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.cancelEventBus(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case is chosen by the tapped view's id. The shared intent is only used by feed,
        // about and password; the login branches build their own.
        switch (v.getId()) {
            case R.id.version:
                updateApp();
                break;
            case R.id.feed:
                if (!TextUtils.isEmpty(userid)) {
                    intent.setClass(this, FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.quite:
                if (!TextUtils.isEmpty(userid)) {
                    goOutDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.clean:
                // Both clean and cleancatch only show this same toast and do nothing else.
                Toast.makeText(this, "已为您后台清理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cleancatch:
                Toast.makeText(this, "已为您后台清理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.password:
                if (!TextUtils.isEmpty(userid)) {
                    intent.setClass(this, ChangePasswordActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }


    private void updateApp() {
        // Resets the update agent's settings to their defaults before the lines below apply this
        // screen's own choices.
        UmengUpdateAgent.setDefault();
        // The progress dialog stays up until onUpdateReturned dismisses it, whatever status comes
        // back.
        showDialog();
        // With the automatic popup off, the listener decides what to show, which is why status 0
        // opens the update dialog by hand.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                dismissDialog();
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        showToast("已经是最新版本");
                        break;
                    case 2: // none wifi
                        showToast("没有wifi连接,只能在wifi下更新");
                        break;
                    case 3: // time out
                        showToast("检测超时");
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the check; the listener set above receives the outcome on its callback.
        UmengUpdateAgent.update(this);
    }

    //退出提醒
    private void goOutDialog() {
        // Only the positive button starts logout, through control.getLoginInfo. The negative
        // button just closes the dialog.
        new MaterialDialog.Builder(this)
                .title("退出提醒")
                .content("确认退出程序?")
                .positiveText("确认")
                .negativeText("取消")
                .positiveColor(Color.RED)
                .negativeColor(Color.RED)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        control.getLoginInfo();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending loader requests under TAG, the same tag the loader was given in
        // initLoader.
        loader.cancleRequest(TAG);
    }
}
