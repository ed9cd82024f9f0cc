package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alipay.sdk.app.PayTask;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.NewOrderConfirmActivity;
import com.pelvolin.haodian.activitys.ShopCarActivity;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.common.DialogUtil;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Cart, order confirmation, addresses, vouchers for an order and payment. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends AppTestSupport {

    /** What would have crashed the app: Rx hands errors of the main thread to its uncaught handler. */
    private final Throwable[] crash = new Throwable[1];
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void catchCrashes() {
        before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
    }

    @After
    public void noCrashAndUnpaid() {
        Thread.currentThread().setUncaughtExceptionHandler(before);
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
        if (crash[0] != null) {
            throw new AssertionError("app crashed", crash[0]);
        }
    }

    @Test
    public void cartTabPricesShopsChangesCountsAndChecksOut() {
        logInDemoUser();
        putInCart("1", "11", "1001", 2, 1.0);
        putInCart("1", "11", "1003", 1, 1.0);
        putInCart("1", "12", "1206", 1, 1.0);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.btn_main_car).performClick();
        waitUntil("cart shown", () -> text(home.get()).contains("鲜果时光"));
        String shown = text(home.get());
        assertTrue(shown, shown.contains("便民超市(天安门店)") && shown.contains("总计:¥45.90") && shown.contains("运费:¥5"));
        assertEquals(7.5, cartRow("1", "1001").price, 0.001);

        row(home.get(), "原味薯片104g").findViewById(R.id.btn_car_plu).performClick();
        idle();
        assertEquals(3, cartRow("1", "1001").goodsNums);
        assertTrue(text(home.get()).contains("总计:¥53.40"));

        // a goods screen asks the tab to reload: the open groups stay open
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        home.pause().resume();
        waitUntil("reloaded", () -> text(home.get()).contains("总计:¥53.40"));

        row(home.get(), "牛肉干").findViewById(R.id.btn_car_pay).performClick();
        Intent next = waitForNext(home.get());
        assertEquals(NewOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("shopId"));
        OrderConfirmResult.DataEntity entity = (OrderConfirmResult.DataEntity) next.getSerializableExtra("dataEntity");
        assertEquals("48.40", entity.original_price);
    }

    @Test
    public void cartScreenReloadsOnResumeWithGroupsOpen() {
        registerDevice();
        putInCart("0", "11", "1001", 1, 7.5);
        putInCart("0", "12", "1206", 1, 25.0);
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        waitUntil("cart shown", () -> text(c.get()).contains("草莓盒"));
        c.pause().resume();
        waitUntil("reloaded", () -> text(c.get()).contains("草莓盒") && text(c.get()).contains("原味薯片104g"));
    }

    @Test
    public void loggedOutCartAsksBeforeRemovingClearsAndSendsCheckoutToLogin() {
        registerDevice();
        putInCart("0", "11", "1001", 1, 7.5);
        putInCart("0", "11", "1004", 3, 9.9);
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitUntil("cart shown", () -> text(cart).contains("奶油瓜子"));

        row(cart, "原味薯片104g").findViewById(R.id.btn_car_sum).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该商品吗？", ((TextView) ask.findViewById(R.id.tip_text)).getText().toString());
        ask.findViewById(R.id.wechat).performClick();
        idle();
        assertNotNull(cartRow("0", "1001"));
        row(cart, "原味薯片104g").findViewById(R.id.btn_car_sum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechart_moments).performClick();
        idle();
        assertEquals(null, cartRow("0", "1001"));
        assertFalse(text(cart).contains("原味薯片104g"));

        row(cart, "奶油瓜子").findViewById(R.id.btn_car_pay).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(100, login.getIntExtra("FROMESHOP", 0));

        clickText(cart, "清空");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new Select().from(ShopCarDB.class).where("userId = ?", "0").execute().isEmpty());
    }

    // ---- helpers ----

    private static void putInCart(String userId, String shopId, String goodsId, int num, double price) {
        ShopCarDB row = new ShopCarDB();
        row.userId = userId;
        row.shopId = shopId;
        row.goodsId = goodsId;
        row.goodsNums = num;
        row.price = price;
        row.save();
    }

    private static ShopCarDB cartRow(String userId, String goodsId) {
        return new Select().from(ShopCarDB.class).where("userId = ? and goodsId = ?", userId, goodsId).executeSingle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a) {
        idle();
        return StartTest.screenText(a);
    }

    /** The cart row (list child) showing this goods name. */
    private static View row(Activity a, String goodsName) {
        ViewGroup list = a.findViewById(R.id.elv_car_info);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_car_name);
            if (name != null && goodsName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + goodsName + " in " + text(a));
    }

    private static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static Intent waitForNext(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil("next screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
