/*
 * Drives the cart, order confirmation, address, voucher and payment screens through Robolectric
 * against the stub server. Cart rows are written straight into ShopCarDB as the goods screens
 * would store them. Results are checked through screen text, the cart table, toasts and the
 * intents the screens start. Screens started by others are built by hand from the intent that next
 * finds, and their results are handed back with receiveResult. Each test also installs an
 * uncaught-exception handler, and the After step fails the test if the app crashed. The After step
 * also resets the WeChat and Alipay test switches so that a paid state never leaks into the next
 * test.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alipay.sdk.app.PayTask;
import com.android.mylibrary.utils.OkHttpUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.activitys.AddressAddActivity;
import com.pelvolin.haodian.activitys.AddressManagerActivity;
import com.pelvolin.haodian.activitys.DeliveryTimeActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.NewOrderConfirmActivity;
import com.pelvolin.haodian.activitys.NewOrderPayActivity;
import com.pelvolin.haodian.activitys.OrderDetailActivity;
import com.pelvolin.haodian.activitys.OrderPayActivity;
import com.pelvolin.haodian.activitys.OrderSuccessActivity;
import com.pelvolin.haodian.activitys.PayModeActivity;
import com.pelvolin.haodian.activitys.ShopCarActivity;
import com.pelvolin.haodian.activitys.UseCouponActivity;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.State;

/** Cart, order confirmation, addresses, vouchers for an order and payment. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends AppTestSupport {

    /** What would have crashed the app: Rx hands errors of the main thread to its uncaught handler. */
    private final Throwable[] crash = new Throwable[1];
    /**
     * The thread's handler before catchCrashes replaced it; noCrashAndUnpaid puts it back.
     */
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void catchCrashes() {
        before = Thread.currentThread().getUncaughtExceptionHandler();
        // Only the latest throwable is kept. Recording instead of throwing lets the test run on,
        // so the After step can report the crash.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
    }

    @After
    public void noCrashAndUnpaid() {
        Thread.currentThread().setUncaughtExceptionHandler(before);
        // These resets come before the crash check, so they run even when the test fails.
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
        if (crash[0] != null) {
            throw new AssertionError("app crashed", crash[0]);
        }
    }

    @Test
    public void cartTabPricesShopsChangesCountsAndChecksOut() {
        logInDemoUser();
        // Rows are stored at 1.0; the check of 1001 below shows the cart tab rewrites the stored
        // price with the server's 7.50.
        putInCart("1", "11", "1001", 2, 1.0);
        putInCart("1", "11", "1003", 1, 1.0);
        putInCart("1", "12", "1206", 1, 1.0);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.btn_main_car).performClick();
        waitUntil("cart shown", () -> text(home.get()).contains("鲜果时光"));
        String shown = text(home.get());
        // The shop's total includes freight: 1001 at 7.50 times 2 is 15.00, plus 1003 at 25.90,
        // plus 5 freight, gives 45.90.
        assertTrue(shown, shown.contains("便民超市(天安门店)") && shown.contains("总计:¥45.90") && shown.contains("运费:¥5"));
        assertEquals(7.5, cartRow("1", "1001").price, 0.001);

        row(home.get(), "原味薯片104g").findViewById(R.id.btn_car_plu).performClick();
        idle();
        assertEquals(3, cartRow("1", "1001").goodsNums);
        // A third unit of 1001 adds 7.50: 45.90 plus 7.50 is 53.40, and the stored count follows.
        assertTrue(text(home.get()).contains("总计:¥53.40"));

        // a goods screen asks the tab to reload: the open groups stay open
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        home.pause().resume();
        // The same total after the reload shows the count of 3 survived it.
        waitUntil("reloaded", () -> text(home.get()).contains("总计:¥53.40"));

        // Checkout of the shop's group passes goods without freight: 3 times 7.50 plus 25.90 is
        // 48.40.
        row(home.get(), "牛肉干").findViewById(R.id.btn_car_pay).performClick();
        Intent next = next(NewOrderConfirmActivity.class);
        assertEquals("11", next.getStringExtra("shopId"));
        OrderConfirmResult.DataEntity entity = (OrderConfirmResult.DataEntity) next.getSerializableExtra("dataEntity");
        assertEquals("48.40", entity.original_price);
    }

    /** On a device whose locale writes decimals with a comma, plus and minus still total the shop. */
    @Test
    public void cartCountsChangeUnderACommaDecimalLocale() {
        Locale device = Locale.getDefault();
        // Germany's locale writes decimals with a comma. The finally block restores the device
        // locale so the change cannot reach other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            registerDevice();
            // After registerDevice without logging in, the cart reads rows under user id "0", as
            // the logged-out test below also shows.
            putInCart("0", "11", "1001", 2, 7.5);
            ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
            waitUntil("cart shown", () -> text(cart).contains("原味薯片104g"));
            row(cart, "原味薯片104g").findViewById(R.id.btn_car_plu).performClick();
            // Plus: 3 times 7.50 plus 5 freight is 27.50.
            assertTrue(text(cart), text(cart).contains("总计:¥27.50"));
            row(cart, "原味薯片104g").findViewById(R.id.btn_car_sum).performClick();
            // Minus: 2 times 7.50 plus 5 freight is 20.00.
            assertTrue(text(cart), text(cart).contains("总计:¥20.00"));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void loggedOutCartAsksBeforeRemovingClearsAndSendsCheckoutToLogin() {
        registerDevice();
        putInCart("0", "11", "1001", 1, 7.5);
        putInCart("0", "11", "1004", 3, 9.9);
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        ShopCarActivity cart = c.get();
        waitUntil("cart shown", () -> text(cart).contains("奶油瓜子"));
        c.pause().resume(); // the cart screen reloads on every resume, its groups open
        // The reload may fail through the uncaught handler, so the wait also requires that no
        // crash was recorded.
        waitUntil("reloaded", () -> crash[0] == null && text(cart).contains("奶油瓜子"));

        // Minus on a row whose count is 1 asks before removing instead of going to zero.
        row(cart, "原味薯片104g").findViewById(R.id.btn_car_sum).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该商品吗？", ((TextView) ask.findViewById(R.id.tip_text)).getText().toString());
        // The dialog's first button, with the id wechat, declines, so the row must still be
        // stored.
        ask.findViewById(R.id.wechat).performClick();
        idle();
        assertNotNull(cartRow("0", "1001"));
        row(cart, "原味薯片104g").findViewById(R.id.btn_car_sum).performClick();
        // The second button, with the id wechart_moments, confirms; the row leaves both the table
        // and the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechart_moments).performClick();
        idle();
        assertEquals(null, cartRow("0", "1001"));
        assertFalse(text(cart).contains("原味薯片104g"));

        row(cart, "奶油瓜子").findViewById(R.id.btn_car_pay).performClick();
        Intent login = next(LoginActivity.class);
        // Logged out, checkout goes to the login screen and marks where it came from with
        // FROMESHOP 100.
        assertEquals(100, login.getIntExtra("FROMESHOP", 0));

        clickText(cart, "清空");
        confirmDialog();
        idle();
        // Clearing removes every row of user "0" from the table, not only the visible ones.
        assertTrue(new Select().from(ShopCarDB.class).where("userId = ?", "0").execute().isEmpty());
    }

    @Test
    public void confirmOrderPicksPayMethodAndTimeThenPlacesIt() {
        logInDemoUser();
        addAddress("王五", "13700001111", "东城区正义路1号");
        putInCart("1", "11", "1003", 1, 25.9);
        NewOrderConfirmActivity confirm = confirm("11", "[{\"goods_id\":\"1003\",\"goods_num\":1}]");
        // 25.90 for the goods plus 5 freight; cash on delivery is the default pay method.
        assertEquals("¥ 30.90", tv(confirm, R.id.cart_price));
        assertEquals("货到付款", tv(confirm, R.id.select_pay));

        pickRadio(confirm, R.id.select_pay, "微信支付");
        assertEquals("微信支付", tv(confirm, R.id.select_pay));
        pickRadio(confirm, R.id.select_time, "明天 19:00-21:00");
        assertEquals("明天 19:00-21:00", tv(confirm, R.id.select_time));
        type(confirm, R.id.editText, "请敲门");

        // Placing the order opens the pay screen, whose href carries the new order_sn. It also
        // removes the ordered goods from the cart and finishes the confirm screen.
        confirm.findViewById(R.id.cart_go_btn).performClick();
        Intent pay = next(OrderPayActivity.class);
        assertEquals("11", pay.getStringExtra("shop_id"));
        assertTrue(pay.getStringExtra("href").contains(pay.getStringExtra("order_sn")));
        assertEquals(null, cartRow("1", "1003"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void addressesAddLocateSetDefaultDeleteEditAndReturnToTheOrder() {
        logInDemoUser();
        // earlier tests' addresses are deleted first, as a user would
        AddressManagerActivity m = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // The "address" key in the "cache" preferences appears once the list has loaded, so an
        // empty list is told apart from one still loading.
        waitUntil("listed", () -> app().getSharedPreferences("cache", 0).contains("address"));
        // n is read before each delete so that the wait looks for exactly one row fewer. The loop
        // ends when the server lists no addresses.
        for (RecyclerView rv = m.findViewById(R.id.address); rv.getAdapter().getItemCount() > 0; ) {
            int n = rv.getAdapter().getItemCount();
            rowOf(rv, 0).findViewById(R.id.del).performClick();
            confirmDialog();
            waitUntil("deleted", () -> rv.getAdapter().getItemCount() == n - 1);
        }

        NewOrderConfirmActivity confirm = confirm("11", "[{\"goods_id\":\"1003\",\"goods_num\":1}]");
        // With no address on file, the order shows the add-address row.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.lay_addAddress).getVisibility());
        confirm.findViewById(R.id.lay_addAddress).performClick();
        Intent toManager = next(AddressManagerActivity.class);
        // The demo user's id is "1", the id its cart rows use above.
        assertEquals("1", toManager.getStringExtra("user_id"));
        ActivityController<AddressManagerActivity> mc = Robolectric.buildActivity(AddressManagerActivity.class, toManager).setup();
        AddressManagerActivity manager = mc.get();

        manager.findViewById(R.id.toolbar_right_img).performClick();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, next(AddressAddActivity.class)).setup().get();
        type(add, R.id.user_name, "张三");
        type(add, R.id.mobile, "13912345678");
        add.findViewById(R.id.my_location).performClick();
        // DeviceGeocoder answers any fix with one fixed line, which the locate button writes into
        // the address field.
        waitUntil("located", () -> tv(add, R.id.address).equals("北京市东城区东长安街"));
        add.findViewById(R.id.add_address).performClick();
        waitUntil("added", add::isFinishing);
        addAddress("李四", "13800001111", "西城区2号");

        mc.pause().resume();
        RecyclerView list = manager.findViewById(R.id.address);
        waitUntil("both listed", () -> list.getAdapter().getItemCount() == 2 && text(manager).contains("李四"));
        // The first address added becomes the default and is listed first.
        assertTrue(((RadioButton) rowOf(list, 0).findViewById(R.id.set_as_default_address)).isChecked());
        rowOf(list, 1).findViewById(R.id.set_as_default_address).performClick();
        waitUntil("default set", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        rowOf(list, 0).findViewById(R.id.del).performClick();
        confirmDialog();
        waitUntil("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));

        rowOf(list, 0).findViewById(R.id.edit).performClick();
        AddressAddActivity edit = Robolectric.buildActivity(AddressAddActivity.class, next(AddressAddActivity.class)).setup().get();
        assertEquals("李四", tv(edit, R.id.user_name));
        type(edit, R.id.address, "西城区3号");
        edit.findViewById(R.id.add_address).performClick();
        waitUntil("edited", edit::isFinishing);
        mc.pause().resume();
        waitUntil("edit listed", () -> text(manager).contains("西城区3号"));

        manager.finish();
        // The manager's result code and intent are handed to the confirm screen by hand, as
        // Robolectric does not route results between separately built activities.
        shadowOf(confirm).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.lay_defaultAddress).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.lay_addAddress).getVisibility());
        assertEquals("李四", tv(confirm, R.id.name));
        assertEquals("西城区3号", tv(confirm, R.id.address));

        // the default deleted: it is not handed back to the order (no cached list, so the rows are the server's)
        app().getSharedPreferences("cache", 0).edit().clear().commit();
        // The same request intent is reused, so this manager also runs in pick-for-order mode.
        AddressManagerActivity again = Robolectric.buildActivity(AddressManagerActivity.class, toManager).setup().get();
        RecyclerView rest = again.findViewById(R.id.address);
        waitUntil("listed", () -> rest.getAdapter().getItemCount() == 1);
        rowOf(rest, 0).findViewById(R.id.del).performClick();
        confirmDialog();
        waitUntil("default deleted", () -> rest.getAdapter().getItemCount() == 0);
        again.finish();
        // After the default is deleted, no result intent is set, and the order keeps nothing.
        assertNull(shadowOf(again).getResultIntent());
    }

    @Test
    public void voucherPickedForTheOrderIsCheckedAndLowersTheTotal() {
        logInDemoUser();
        // 15.50 reaches the shop's 15 yuan minimum but not the new-user voucher's 20: none offered
        confirm("12", "[{\"goods_id\":\"1205\",\"goods_num\":1}]").findViewById(R.id.select_coupon).performClick();
        UseCouponActivity none = Robolectric.buildActivity(UseCouponActivity.class, next(UseCouponActivity.class)).setup().get();
        waitUntil("none", () -> none.findViewById(R.id.no_vocher).getVisibility() == View.VISIBLE);

        NewOrderConfirmActivity confirm = confirm("12", "[{\"goods_id\":\"1206\",\"goods_num\":1}]");
        // 25.00 of goods plus 3 freight for shop 12; the original_price passed to the voucher
        // screen below excludes freight.
        assertEquals("¥ 28.00", tv(confirm, R.id.cart_price));
        confirm.findViewById(R.id.select_coupon).performClick();
        Intent request = next(UseCouponActivity.class);
        assertEquals("25.00", request.getStringExtra("original_price"));
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, request).setup().get();
        RecyclerView list = coupons.findViewById(R.id.voucher_list);
        waitUntil("vouchers", () -> list.getAdapter().getItemCount() > 0);
        // The first voucher offered is worth 5.00.
        assertEquals("5.00", ((TextView) rowOf(list, 0).findViewById(R.id.v_money)).getText().toString());
        rowOf(list, 0).findViewById(R.id.container).performClick();
        // The voucher screen finishes only after its check of the voucher succeeds.
        waitUntil("checked", coupons::isFinishing);
        shadowOf(confirm).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-5.00", tv(confirm, R.id.select_coupon));
        // 28.00 minus the 5.00 voucher is 23.00.
        assertEquals("23.00", tv(confirm, R.id.cart_price));
    }

    @Test
    public void voucherWhoseCheckFailsOnTheNetworkIsNotReturnedToTheOrder() {
        logInDemoUser();
        NewOrderConfirmActivity confirm = confirm("12", "[{\"goods_id\":\"1206\",\"goods_num\":1}]");
        confirm.findViewById(R.id.select_coupon).performClick();
        Intent request = next(UseCouponActivity.class);
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, request).setup().get();
        RecyclerView list = coupons.findViewById(R.id.voucher_list);
        waitUntil("vouchers", () -> list.getAdapter().getItemCount() > 0);
        // the connection drops before the server answers the check; the user then goes back
        synchronized (State.LOCK) {
            rowOf(list, 0).findViewById(R.id.container).performClick();
            // The check's request is cancelled by its tag, which the app reports with a
            // network-error toast.
            OkHttpUtil.cancelRequest("VoucherCheckControl");
            waitUntil("network error", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // Back is pressed after the failed check, so any result the screen holds is the one
            // handed back.
            coupons.onBackPressed();
        }
        shadowOf(confirm).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The price without a voucher shows that nothing was applied.
        assertEquals("¥ 28.00", tv(confirm, R.id.cart_price));
    }

    @Test
    public void weChatPayAnswersUnpaidUntilATestSetsPaidThenTheOrderSucceeds() {
        OrderPayActivity pay = placeOrderPaidBy("微信支付");
        String req = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";

        // The call hands the order's sign data to WeChat pay, and the pay screen's spinner starts.
        new JsonObjectBean().pelvoLinWechatPay(req);
        idle();
        assertTrue(spinning(pay));
        answerFromWeChat();
        // With the paid switch off, WeChat's answer stops the spinner, opens no screen and keeps
        // the cart row put back by placeOrderPaidBy.
        assertFalse(spinning(pay));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertNotNull(cartRow("1", "1206"));

        WXAPIFactory.setPaidForTest(true);
        new JsonObjectBean().pelvoLinWechatPay(req);
        idle();
        answerFromWeChat();
        // With paid on, the same request leads to the success screen for the pay screen's order,
        // empties the shop's cart row and finishes the pay screen.
        Intent success = next(OrderSuccessActivity.class);
        assertEquals(pay.getIntent().getStringExtra("order_sn"), success.getStringExtra("order_sn"));
        assertNull(cartRow("1", "1206"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaidUntilATestSetsPaidThenSuccessOpensTheOrderOrHome() {
        OrderPayActivity pay = placeOrderPaidBy("支付宝");
        new JsonObjectBean().pelvoLinAliPay("partner=\"p\"&out_trade_no=\"" + pay.getIntent().getStringExtra("order_sn") + "\"");
        // With the paid switch off, Alipay's answer is the failure toast, and the cart is kept.
        waitUntil("answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(cartRow("1", "1206"));

        PayTask.setPaidForTest(true);
        // This order string carries no out_trade_no, yet success gets the pay screen's order_sn,
        // so that number comes from the pay screen.
        new JsonObjectBean().pelvoLinAliPay("partner=\"p\"");
        Intent success = next(OrderSuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String sn = pay.getIntent().getStringExtra("order_sn");
        assertEquals(sn, success.getStringExtra("order_sn"));
        assertNull(cartRow("1", "1206"));

        OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.goOrderList).performClick();
        Intent detail = next(OrderDetailActivity.class);
        assertEquals(sn, detail.getStringExtra("order_sn"));
        // A new success screen is built to test its second button on its own.
        done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.shareOrder).performClick();
        next(HomeActivity.class);
        // The share button opens home and stores HomeFlag as true.
        assertEquals(true, SPUtil.get(MyApplication.get(), "HomeFlag", false));
    }

    @Test
    public void newOrderPayScreenShowsTheOrderAndItsButtonOnlySpins() {
        // The extras are set by hand as a caller would, so the screen can be tested without
        // placing an order.
        Intent i = new Intent(app(), NewOrderPayActivity.class).putExtra("order_sn", "2024010112000000001")
                .putExtra("order_amount", "28.00").putExtra("pay_id", "6").putExtra("shop_id", "12");
        NewOrderPayActivity pay = Robolectric.buildActivity(NewOrderPayActivity.class, i).setup().get();
        assertTrue(text(pay).contains("2024010112000000001") && text(pay).contains("¥ 28.00"));
        // The pay button starts only the spinner and opens nothing.
        pay.findViewById(R.id.pay_btn).performClick();
        assertTrue(spinning(pay));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // the shop's pay data arrives and stops the spinner
        pay.getPresenter().getOrderPayData("12", "1", "[{\"goods_id\":\"1206\",\"goods_num\":1}]", "OrderPayResult");
        waitUntil("pay data", () -> !spinning(pay));
    }

    // ---- helpers ----

    /** The screen as the order list's "buy again" opens it: shopId and the goods json. */
    private static NewOrderConfirmActivity confirm(String shopId, String json) {
        // The same two extras the order list's "buy again" passes.
        Intent i = new Intent(app(), NewOrderConfirmActivity.class).putExtra("shopId", shopId).putExtra("json", json);
        NewOrderConfirmActivity a = Robolectric.buildActivity(NewOrderConfirmActivity.class, i).setup().get();
        // An empty shop name means the order data has not arrived yet.
        waitUntil("order shown", () -> ((TextView) a.findViewById(R.id.shop_name)).getText().length() > 0);
        return a;
    }

    /** Opens the picker behind the view, checks the choice with this label, taps OK, hands the result back. */
    private static void pickRadio(NewOrderConfirmActivity confirm, int viewId, String label) {
        confirm.findViewById(viewId).performClick();
        // Only two pickers exist here: the pay view opens the pay-mode screen, and any other view
        // opens the delivery-time screen.
        Class<? extends Activity> c = viewId == R.id.select_pay ? PayModeActivity.class : DeliveryTimeActivity.class;
        Intent request = next(c);
        Activity picker = Robolectric.buildActivity(c, request).setup().get();
        waitUntil("choices", () -> text(picker).contains(label));
        clickText(picker, label);
        picker.findViewById(R.id.ok).performClick();
        // The picker's OK sets its result, which is passed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void addAddress(String name, String mobile, String address) {
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        type(add, R.id.user_name, name);
        type(add, R.id.mobile, mobile);
        type(add, R.id.address, address);
        add.findViewById(R.id.add_address).performClick();
        // The add screen finishes only after the server has saved the address.
        waitUntil("address added", add::isFinishing);
    }

    private static View rowOf(RecyclerView rv, int position) {
        // Idling first lets the RecyclerView lay out new data. A position with no bound holder
        // returns null, and the lookup then throws.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's geocoder: the seed area's street for any fix. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder present lets the locate button use getFromLocation instead of
            // treating geocoding as unavailable.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区东长安街");
            return Collections.singletonList(a);
        }
    }

    /** Places an order of shop 12 paid online; the pay screen opens as the confirm screen opens it. */
    private static OrderPayActivity placeOrderPaidBy(String payName) {
        logInDemoUser();
        addAddress("赵六", "13512345678", "东城区东华门大街5号");
        NewOrderConfirmActivity confirm = confirm("12", "[{\"goods_id\":\"1206\",\"goods_num\":1}]");
        pickRadio(confirm, R.id.select_pay, payName);
        confirm.findViewById(R.id.cart_go_btn).performClick();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next(OrderPayActivity.class)).setup().get();
        // goods of that shop put in the cart again before paying
        putInCart("1", "12", "1206", 1, 25.0);
        return pay;
    }

    /** WeChat answers by starting the app's WeChat result screen. */
    private static void answerFromWeChat() {
        // The WeChat stub answers by starting this screen; building it from that intent delivers
        // the answer to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, next(WXPayEntryActivity.class)).setup();
        idle();
    }

    private static boolean spinning(Activity a) {
        // Any visible ProgressBar under the header counts as the spinner.
        return visibleProgress(a.findViewById(R.id.header));
    }

    private static boolean visibleProgress(View v) {
        if (v instanceof ProgressBar) {
            return v.getVisibility() == View.VISIBLE;
        }
        // Searches depth first and stops at the first visible bar. A view that is neither a
        // ProgressBar nor a ViewGroup yields false, because the instanceof test ends the loop at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (visibleProgress(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A cart row as the goods screens store it. */
    private static void putInCart(String userId, String shopId, String goodsId, int num, double price) {
        ShopCarDB row = new ShopCarDB();
        row.userId = userId;
        row.shopId = shopId;
        row.goodsId = goodsId;
        row.goodsNums = num;
        row.price = price;
        // Saved straight into the table the cart screens read, with no server call.
        row.save();
    }

    private static ShopCarDB cartRow(String userId, String goodsId) {
        // executeSingle gives null when no row matches; tests treat null as "removed from the
        // cart".
        return new Select().from(ShopCarDB.class).where("userId = ? and goodsId = ?", userId, goodsId).executeSingle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a) {
        // Idling first makes pending updates appear in the text read.
        idle();
        return StartTest.screenText(a);
    }

    /** The cart row (list child) showing this goods name. */
    private static View row(Activity a, String goodsName) {
        // Only the list's current children are searched. Rows without a goods name, such as shop
        // headers, have no tv_car_name and are skipped; a missing goods fails with its name.
        ViewGroup list = a.findViewById(R.id.elv_car_info);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_car_name);
            if (name != null && goodsName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(goodsName);
    }

    private static String tv(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the label and clicks the first; with no match, get(0)
        // throws.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The next screen of this class the app starts (screens started earlier by set-up are passed over). */
    private static Intent next(Class<?> c) {
        Intent[] found = new Intent[1];
        waitUntil("opens " + c.getSimpleName(), () -> {
            // Drains the application's queue of started screens. Intents for other classes are
            // thrown away, so a later next for such a class will not find them. Each round of
            // waitUntil idles the looper first, so screens started by server answers are caught.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
