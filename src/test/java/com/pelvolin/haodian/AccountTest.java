/*
 * Drives the account screens the way a user would under Robolectric. Text is typed straight into
 * the fields, buttons are clicked and the main looper idled, and each step is checked through the
 * toast it shows, the stored PreferencesUtil values, the result an activity sets or the next
 * intent it starts. Server answers come from the stubserver package, where AccountMethods hands
 * out the SMS codes a phone would receive. Fresh random mobiles let the registration and password
 * tests create their own accounts, while the other tests use the demo user with id 1 and mobile
 * 13800000000.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.android.mylibrary.utils.OkHttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolin.haodian.activitys.AddressManagerActivity;
import com.pelvolin.haodian.activitys.CollectShopActivity;
import com.pelvolin.haodian.activitys.CouponManagerActivity;
import com.pelvolin.haodian.activitys.FindPassWordActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.MyCallFeeActivity;
import com.pelvolin.haodian.activitys.RegisterActivity;
import com.pelvolin.haodian.activitys.RegisterAgreementActivity;
import com.pelvolin.haodian.activitys.SearchHistoryActivity;
import com.pelvolin.haodian.activitys.personalcenter.AboutActivity;
import com.pelvolin.haodian.activitys.personalcenter.AmendInfoActivity;
import com.pelvolin.haodian.activitys.personalcenter.ChangePasswordActivity;
import com.pelvolin.haodian.activitys.personalcenter.FeedbackActivity;
import com.pelvolin.haodian.activitys.personalcenter.MessageActivity;
import com.pelvolin.haodian.activitys.personalcenter.PersonalInfoActivity;
import com.pelvolin.haodian.activitys.personalcenter.SettingActivity;
import com.pelvolin.haodian.activitys.personalcenter.UploadeImageActivity;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.network.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import cn.jpush.android.api.JPushInterface;
import stubserver.AccountMethods;
import stubserver.State;

/** Account jobs: log in, register, reset password, the "my" tab, profile, avatar, password, feedback, messages, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * One generator shared by every freshMobile call.
     */
    private static final Random RANDOM = new Random();

    @Test
    public void loginStoresUserMovesGuestCartSetsAliasAndAnswersTheShop() {
        // A guest cart row is saved before login so the test can see it move to the user
        // afterwards.
        registerDevice();
        ApiService.getInstance().saveGoodsToDB("11", "1001", 2, 7.5);
        // FROMESHOP is passed so the test can check the result code and login extra the screen
        // sets when it finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("FROMESHOP", 100)).setup().get();
        type(login, R.id.edi_login_phone, "13800000000");
        type(login, R.id.edi_login_password, "123456");
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        assertEquals("1", prefs().getUserId());
        assertEquals("演示用户", prefs().getUserNickName());
        assertEquals("13800000000", prefs().getMobile());
        assertTrue(prefs().getUserLogoUrl().startsWith("http"));
        // Exactly one row, now tagged with user id 1: the guest row was moved, not copied.
        List<ShopCarDB> rows = new Select().from(ShopCarDB.class).execute();
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).userId);
        // The alias is set asynchronously, so it is polled rather than asserted at once.
        waitUntil("alias", () -> "1".equals(JPushInterface.getAliasForTest()));
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
    }

    @Test
    public void loginRefusesEmptyPhoneAndWrongPasswordAndBackAnswersNoLogin() {
        registerDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("FROMESHOP", 100)).setup().get();
        type(login, R.id.edi_login_password, "123456");
        // The newest dialog is remembered so the assertion below can show that no progress dialog
        // opened for the empty phone.
        Dialog before = ShadowDialog.getLatestDialog();
        click(login, R.id.btn_login);
        awaitToast("用户名不可为空");
        assertSame("nothing sent", before, ShadowDialog.getLatestDialog());
        type(login, R.id.edi_login_phone, "13800000000");
        type(login, R.id.edi_login_password, "654321");
        click(login, R.id.btn_login);
        awaitToast("用户名或密码错误");
        // A failed login stores nothing: the user id stays empty and the screen stays open.
        assertEquals("", prefs().getUserId());
        assertFalse(login.isFinishing());
        // Backing out still answers with code 1, but with login false, so the caller can tell a
        // cancelled login from a successful one.
        login.onBackPressed();
        assertEquals(1, shadowOf(login).getResultCode());
        assertFalse(shadowOf(login).getResultIntent().getBooleanExtra("login", true));
    }

    @Test
    public void registerWithSmsCodeCreatesAnAccountThatLogsIn() {
        registerDevice();
        // A fresh number each run, so the account cannot already exist from an earlier test.
        String mobile = freshMobile();
        RegisterActivity register = registerForm(mobile, null, "abc123", "abc123");
        awaitToast("注册成功");
        assertTrue(register.isFinishing());
        TextView codeButton = register.findViewById(R.id.btn_register_code);
        // Right after sending, the code button shows its countdown as a number from 0 to 69 and is
        // disabled.
        assertTrue(codeButton.getText().toString().matches("[1-6]?\\d"));
        assertFalse(codeButton.isEnabled());
        // After 61 seconds of virtual time the countdown is over and the button is back to its
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        click(register, R.id.tv_register_xieyi);
        assertEquals(RegisterAgreementActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // The new account must log in with the password chosen on the form.
        logIn(mobile, "abc123");
        assertEquals(mobile, prefs().getMobile());
    }

    @Test
    public void registerRefusesWrongCodeDifferentRepeatAndTakenPhone() {
        registerDevice();
        String mobile = freshMobile();
        // 12345 is not the issued code, so the server rejects it.
        RegisterActivity register = registerForm(mobile, "12345", "abc123", "abc123");
        awaitToast("验证码错误");
        // Now the correct code but a different repeat password, so the mismatch check is seen on
        // its own.
        type(register, R.id.edi_register_code, AccountMethods.issuedCode("register:" + mobile));
        type(register, R.id.edi_register_password_again, "abc999");
        click(register, R.id.btn_register_upload);
        awaitToast("两次输入的密码不一致");
        assertFalse(register.isFinishing());
        // A second form, because 13800000000 belongs to the demo user; asking a code for it is
        // refused at the code step.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.edi_register_phone, "13800000000");
        click(again, R.id.btn_register_code);
        awaitToast("该手机号已注册");
    }

    @Test
    public void resetPasswordInThreeStepsThenOnlyTheNewOneLogsIn() {
        registerDevice();
        // newUser registers through the same form and returns the new mobile.
        String mobile = newUser("abc123");
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.edi_find_password_phone, mobile);
        click(find, R.id.btn_find_password_code);
        awaitToast("验证码已发送");
        // The code button stays disabled while its countdown runs.
        assertFalse(find.findViewById(R.id.btn_find_password_code).isEnabled());
        type(find, R.id.edi_find_password_code, AccountMethods.issuedCode("password:" + mobile));
        click(find, R.id.btn_find_password_next);
        awaitToast("验证成功");
        // The step-two panel appears only after the code is accepted.
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_find_password_two).getVisibility());
        type(find, R.id.edi_find_password_password, "new456");
        type(find, R.id.edi_find_password_password_again, "new456");
        click(find, R.id.btn_find_password_upload);
        awaitToast("密码已重置");
        assertTrue(find.isFinishing());
        // The old password must now fail and the new one succeed; tryLogIn only submits, so the
        // toasts decide.
        tryLogIn(mobile, "abc123");
        awaitToast("用户名或密码错误");
        tryLogIn(mobile, "new456");
        awaitToast("登录成功");
    }

    @Test
    public void resetWithWrongCodeStopsAtStepOne() {
        registerDevice();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.edi_find_password_phone, "13800000000");
        click(find, R.id.btn_find_password_code);
        awaitToast("验证码已发送");
        type(find, R.id.edi_find_password_code, "12345");
        click(find, R.id.btn_find_password_next);
        awaitToast("验证码错误");
        // After a rejected code the form stays on step one.
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_find_password_noe).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.ll_find_password_two).getVisibility());
    }

    @Test
    public void myTabShowsLoginEntryThenTheUserAndOpensThePersonalScreens() {
        registerDevice();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra("href", prefs().getHref())).setup();
        HomeActivity home = controller.get();
        // Opens the my tab while still a guest.
        click(home, R.id.btn_main_my);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_personal_login).getVisibility());
        click(home, R.id.tv_personal_message);
        // A guest's tap on messages leads to login instead of the message screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        logInDemoUser();
        // Pausing and resuming runs onResume, which makes the fragment read the stored user again.
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.tv_personal_login).getVisibility());
        assertEquals("演示用户", text(home, R.id.tv_personal_nickname));
        assertEquals("13800000000", text(home, R.id.tv_personal_mobile));
        // rows and screens are parallel arrays: row i must open screens[i], e.g. index 4, the
        // address row, opens AddressManagerActivity and carries user_id 1.
        int[] rows = {R.id.ll_personal_user, R.id.tv_personal_setting, R.id.tv_personal_message, R.id.tv_personal_coupon,
                R.id.tv_personal_address, R.id.tv_personal_collect, R.id.tv_personal_history, R.id.tv_personal_callfee};
        Class<?>[] screens = {PersonalInfoActivity.class, SettingActivity.class, MessageActivity.class,
                CouponManagerActivity.class, AddressManagerActivity.class, CollectShopActivity.class,
                SearchHistoryActivity.class, MyCallFeeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            // nextStarted removes the intent it returns, so each iteration sees only the activity
            // its own click started.
            Intent next = nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == AddressManagerActivity.class) {
                assertEquals("1", next.getStringExtra("user_id"));
            }
        }
    }

    @Test
    public void profileShowsServerUserAndAmendedNicknameReachesMyTab() {
        registerDevice();
        String mobile = newUser("abc123");
        logIn(mobile, "abc123");
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        // The profile loads from the server, so the test waits until the username field shows the
        // mobile.
        waitUntil("profile", () -> mobile.equals(text(info, R.id.tv_username)));
        // A new account's nickname is 用户 plus the mobile from index 7 on, e.g. 13912345678 gives
        // 用户5678.
        assertEquals("用户" + mobile.substring(7), text(info, R.id.tv_nickname));
        assertEquals(mobile, text(info, R.id.tv_phone));

        click(info, R.id.ll_user_info_name_container);
        // The amend screen is built from the intent the profile screen started, so it receives the
        // same extras.
        AmendInfoActivity amend = Robolectric.buildActivity(AmendInfoActivity.class, nextStarted(info)).setup().get();
        type(amend, R.id.context, "小明");
        clickText(amend, "确定");
        awaitToast("修改成功");
        assertTrue(amend.isFinishing());
        // Resuming makes the profile screen load again and pick up the new nickname.
        controller.pause().resume();
        waitUntil("new nickname", () -> "小明".equals(text(info, R.id.tv_nickname)));
        assertEquals("小明", prefs().getUserNickName());

        // A new HomeActivity reads the nickname from prefs, which shows the change was also stored
        // locally.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.btn_main_my);
        assertEquals("小明", text(home, R.id.tv_personal_nickname));
    }

    @Test
    public void avatarPickedOnTheDeviceIsUploadedStoredAndShown() throws Exception {
        registerDevice();
        String mobile = newUser("abc123");
        logIn(mobile, "abc123");
        String userId = prefs().getUserId();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitUntil("profile", () -> mobile.equals(text(info, R.id.tv_username)));

        // Tapping the avatar opens the upload screen for a result, with request code 5.
        click(info, R.id.iv_header);
        ShadowActivity.IntentForResult toUpload = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(5, toUpload.requestCode);
        UploadeImageActivity upload = Robolectric.buildActivity(UploadeImageActivity.class, toUpload.intent).setup().get();
        click(upload, R.id.tv_upload_album);
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // A 40×30 PNG written to the cache dir is the picture the picker returns.
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding that picture back as the picker's result must finish the upload screen with
        // RESULT_OK.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // The upload screen's result is handed to the profile screen as the answer to request 5.
        shadowOf(info).receiveResult(toUpload.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        // The stored avatar URL must contain /head_ followed by the user id and an underscore,
        // e.g. /head_7_ for user 7.
        waitUntil("avatar stored", () -> prefs().getUserLogoUrl().contains("/head_" + userId + "_"));
        // No re_haodian.jpg may be left in external storage after the upload.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "re_haodian.jpg").exists());
    }

    @Test
    public void changePasswordClearsLocalUserOpensHomeAndNewPasswordLogsIn() {
        registerDevice();
        String mobile = newUser("abc123");
        logIn(mobile, "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The password row starts ChangePasswordActivity, which is built here from that intent.
        click(setting, R.id.password);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted(setting)).setup().get();
        type(change, R.id.nowpwd, "abc123");
        type(change, R.id.newpwd, "xyz789");
        type(change, R.id.confirmpwd, "xyz789");
        click(change, R.id.submit);
        awaitToast("密码修改成功，请重新登录");
        // A successful change logs the user out locally and sends them to the home screen.
        assertEquals("", prefs().getUserId());
        assertEquals(HomeActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        logIn(mobile, "xyz789");
    }

    @Test
    public void changePasswordRefusesDifferentConfirmationAndWrongOldPassword() {
        // The demo user is enough here, since both attempts are refused and nothing changes.
        logInDemoUser();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.nowpwd, "000000");
        type(change, R.id.newpwd, "xyz789");
        type(change, R.id.confirmpwd, "xyz788");
        // Differing new and confirm passwords are refused before the old password is checked.
        click(change, R.id.submit);
        awaitToast("两次密码不一致");
        type(change, R.id.confirmpwd, "xyz789");
        click(change, R.id.submit);
        awaitToast("原密码错误");
        // After the wrong old password the user is still logged in and no screen was started.
        assertEquals("1", prefs().getUserId());
        assertNull(nextStarted(change));
    }

    @Test
    public void feedbackRefusesEmptyTextThenIsSent() {
        logInDemoUser();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Empty content is refused before anything is sent.
        click(feedback, R.id.confirm);
        awaitToast("内容不能为空");
        type(feedback, R.id.feedcontext, "配送很快");
        click(feedback, R.id.confirm);
        awaitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void messagesShowNoticesNewestFirstAPageAtATime() {
        registerDevice();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real ListView that the assertions read.
        PullToRefreshListView pull = messages.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        // The first page holds 15 notices, newest first.
        waitUntil("notices", () -> list.getAdapter().getCount() == 15);
        assertEquals("系统维护", noticeTitle(list, 0));
        assertEquals("欢迎使用", noticeTitle(list, 4));
        // Selecting the last row and letting the looper run leaves the list at its end, so the
        // next upward pull asks for the next page.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        synchronized (State.LOCK) { // the server is slow to answer and the connection drops
            pull(pull, -300);
            // The page request is cancelled under the activity's tag while its progress dialog is
            // showing.
            waitUntil("next page asked", () -> ShadowDialog.getLatestDialog().isShowing());
            OkHttpUtil.cancelRequest(MessageActivity.class.getName());
        }
        awaitToast("网络连接失败，请检查网络");
        // The failed page changes nothing: the list still holds 15.
        assertEquals(15, list.getAdapter().getCount());
        pull(pull, -300);
        // The retry loads a second page of 2, 17 in all, with the oldest notice last.
        waitUntil("second page", () -> list.getAdapter().getCount() == 17);
        assertEquals("正式上线", noticeTitle(list, 16));
        list.setSelection(16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(pull, -300);
        // A pull past the last page adds nothing and says so.
        awaitToast("暂无更多数据");
        assertEquals(17, list.getAdapter().getCount());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pulling down from the top refreshes: child 0 shows during the refresh and hides once the
        // first page is back, replacing the 17 rows with 15.
        pull(pull, 300);
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
        waitUntil("first page again", () -> pull.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("系统维护", noticeTitle(list, 0));
    }

    @Test
    public void settingsShowAboutUpdateCacheAndLogOut() {
        registerDevice();
        ActivityController<SettingActivity> guestController = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity guest = guestController.get();
        // A guest tapping the quit row is sent to login.
        click(guest, R.id.quite);
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        logInDemoUser();
        // The same settings screen, resumed after login, now opens feedback.
        guestController.pause().resume();
        click(guest, R.id.feed);
        assertEquals(FeedbackActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(setting)).setup().get();
        assertEquals("好店", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
        click(setting, R.id.version);
        awaitToast("已经是最新版本");
        click(setting, R.id.cleancatch);
        awaitToast("已为您后台清理");

        // Logging out asks for confirmation; the positive button clears the user id and mobile,
        // clears the alias and closes settings.
        click(setting, R.id.quite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出程序?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("已退出登录");
        assertEquals("", prefs().getUserId());
        assertEquals("", prefs().getMobile());
        waitUntil("alias cleared", () -> "".equals(JPushInterface.getAliasForTest()));
        assertTrue(setting.isFinishing());
    }

    private static String freshMobile() {
        // Pads to 8 digits after 139, e.g. nextInt 42 gives 13900000042, so the result always has
        // 11 digits.
        return String.format("139%08d", RANDOM.nextInt(100000000));
    }

    /** Asks the SMS code for the phone and sends the form with it, or with the given wrong code. */
    private static RegisterActivity registerForm(String mobile, String code, String password, String again) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edi_register_phone, mobile);
        // With a phone typed in, the code button must be enabled before it is pressed.
        assertTrue(register.findViewById(R.id.btn_register_code).isEnabled());
        click(register, R.id.btn_register_code);
        awaitToast("验证码已发送");
        type(register, R.id.edi_register_code, code != null ? code : AccountMethods.issuedCode("register:" + mobile));
        type(register, R.id.edi_register_password, password);
        type(register, R.id.edi_register_password_again, again);
        click(register, R.id.btn_register_upload);
        // Returns without waiting for any toast, so callers check success or failure themselves.
        return register;
    }

    /**
     * Registers a fresh mobile with the given password and waits for the success toast.
     */
    private static String newUser(String password) {
        String mobile = freshMobile();
        registerForm(mobile, null, password, password);
        awaitToast("注册成功");
        return mobile;
    }

    /**
     * Submits the login without checking the outcome; the caller awaits the toast.
     */
    private static void tryLogIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edi_login_phone, mobile);
        type(login, R.id.edi_login_password, password);
        click(login, R.id.btn_login);
    }

    private static void awaitToast(String text) {
        // Polls until the newest toast has this text, then clears the toasts so a later wait for
        // the same text cannot match this one.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Takes the next started intent off Robolectric's queue, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickText(Activity activity, String text) {
        // The text is also the failure message when no view matches.
        assertTrue(text, clickText(activity.getWindow().getDecorView(), text));
    }

    private static boolean clickText(View v, String text) {
        // Depth first, the first shown TextView whose text equals the given one is clicked and the
        // search stops; the result is what performClick returns.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String noticeTitle(ListView list, int position) {
        // Binds a fresh item view for the position, independent of what is on screen.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.tv_message_title)).getText().toString();
    }

    /** A finger pulls the view by dy pixels (down when positive) and lets go. */
    private static void pull(View view, float dy) {
        // One down at y 400, five moves of dy/5 each and an up at 400+dy, e.g. dy -300 moves
        // through 340, 280, 220, 160 and 100, which is an upward pull.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }
}
