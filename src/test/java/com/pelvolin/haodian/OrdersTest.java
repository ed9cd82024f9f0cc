/*
 * Exercises orders end to end against the stub server. Helpers create a fresh user and place
 * orders by posting straight to the server with the device's appkey, and Robolectric then builds
 * the screens and checks them against what the server holds. Native screens are driven by tapping
 * shown text and by synthetic pull gestures, and waits poll until the list or the server's answer
 * arrives. Web screens are checked through their WebViewClient: the route sent in signed headers,
 * how links are routed to native screens, and how picker results come back to the confirm page as
 * javascript calls. The static users counter keeps each test's mobile number and comment text
 * distinct within a run.
 */
package com.pelvolin.haodian;

import static com.pelvolin.haodian.StartTest.screenText;
import static com.pelvolin.haodian.StartTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.pelvolin.haodian.activitys.AddAddressActivity;
import com.pelvolin.haodian.activitys.AddressManagementActivity;
import com.pelvolin.haodian.activitys.CommentActivity;
import com.pelvolin.haodian.activitys.CouponActivity;
import com.pelvolin.haodian.activitys.CouponManagerActivity;
import com.pelvolin.haodian.activitys.DeliveryTimeManagementActivity;
import com.pelvolin.haodian.activitys.EditAddressActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.NewOrderConfirmActivity;
import com.pelvolin.haodian.activitys.OrderConfirmActivity;
import com.pelvolin.haodian.activitys.OrderDetailActivity;
import com.pelvolin.haodian.activitys.OrderInfoActivity;
import com.pelvolin.haodian.activitys.OrderPayActivity;
import com.pelvolin.haodian.activitys.PublishCommentActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCommentActivity;
import com.pelvolin.haodian.activitys.aliPayManagementActivity;
import com.pelvolin.haodian.api.ApiConfig;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.fragments.OrderList1Fragment;
import com.pelvolin.haodian.fragments.OrderListFragment;
import com.pelvolin.haodian.mvp.db.ShopCarDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Orders after purchase: the order list, order detail, comments, my vouchers and the web order flow. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport {
    /**
     * Goods lists in the form cart.done1 takes. The trailing notes give each good's shop and the
     * goods total. For example, 21.00 plus the 5.00 delivery fee is the 26.00 total the detail
     * test expects.
     */
    private static final String WATER = "[{\"goods_id\":\"1005\",\"goods_num\":14}]";   // shop 11, 21.00
    private static final String APPLES = "[{\"goods_id\":\"1201\",\"goods_num\":2}]";   // shop 12, 25.80
    /**
     * Incremented for each new user, so both the generated mobile number and the comment text
     * differ between calls in one run.
     */
    private static int users;

    @Test
    public void orderListShowsNewestFirstFiltersByStateAndConfirmsReceipt() {
        logInNewUser();
        // The two pay ids give the orders different states: the shop 11 order shows 待收货 and the
        // shop 12 order shows 待付款.
        String cod = placeOrder("11", WATER, "1").getString("order_sn");
        placeOrder("12", APPLES, "6");
        HomeActivity home = openOrderTab().get();
        waitForOrders(home, 2);
        String text = screenText(home);
        // The order placed later appears first, so its text sits earlier in the joined screen
        // text.
        assertTrue(text, text.indexOf("鲜果时光 | 待付款") < text.indexOf("便民超市(天安门店) | 待收货"));
        // The buttons are read top to bottom: two for the unpaid order, then three for the order
        // awaiting receipt.
        assertEquals("[去支付, 订单详情, 确认收货, 订单详情, 再来一单]", buttons(home).toString());

        // The title reads 我的订单 at first. Position 3 of the seven-entry popup filters the list to
        // 待收货, and the title then shows that state, which is why the later pick taps 待收货.
        pickState(home, "我的订单", 3);
        waitForOrders(home, 1);
        assertTrue(screenText(home).startsWith("待收货"));
        click(home, "订单详情");
        Intent detail = started(home, OrderDetailActivity.class);
        assertEquals(cod, detail.getStringExtra("order_sn"));

        // Confirming receipt moves the only order out of this filter, so the list empties.
        // Position 4 then shows it under 待评价, with the 评价 button.
        click(home, "确认收货");
        waitForOrders(home, 0);
        pickState(home, "待收货", 4);
        waitForOrders(home, 1);
        assertTrue(screenText(home).contains("便民超市(天安门店) | 待评价"));
        assertEquals("[评价, 订单详情, 再来一单]", buttons(home).toString());
    }

    /** Pull down reloads over expanded groups (the loop ran to the row count: a crash); pull up appends page 2. */
    @Test
    public void pullingReloadsAndLoadsTheNextPage() {
        logInNewUser();
        // Sixteen orders fill more than one page. The first load shows 15, the page size this test
        // relies on.
        for (int i = 0; i < 16; i++) {
            placeOrder("11", WATER, "1");
        }
        HomeActivity home = openOrderTab().get();
        ExpandableListView list = waitForOrders(home, 15);
        // This order is placed after the first load, so only a real reload can bring it to the
        // top.
        placeOrder("12", APPLES, "6");
        Throwable[] crash = new Throwable[1];
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            PullToRefreshExpandableListView pull = home.findViewById(R.id.lv_order_list);
            // A positive drag pulls down, which reloads page 1. The handler installed above
            // catches anything thrown while the expanded groups are rebuilt.
            drag(pull, 300);
            waitUntil("reloaded", () -> screenText(home).contains("鲜果时光 | 待付款"));
            // The reload replaces page 1 rather than adding to it, so there are still 15 groups,
            // now led by the new order.
            assertEquals(15, list.getExpandableListAdapter().getGroupCount());
            // Selecting the last row and idling scrolls the list to its end, which a pull up needs
            // before it loads more.
            list.setSelection(list.getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            drag(pull, -300);
            // Page 2 adds the remaining two of the 17 orders. Group 16, the last one, must come
            // expanded like the groups of the first page.
            waitForOrders(home, 17);
            assertTrue(list.isGroupExpanded(16));
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** A pull up the server refuses (the session ended), then retry once logged in again: page 1 replaces the list. */
    @Test
    public void retryAfterARefusedPullUpReplacesTheList() {
        String mobile = logInNewUser();
        placeOrder("11", WATER, "1");
        placeOrder("12", APPLES, "6");
        HomeActivity home = openOrderTab().get();
        ExpandableListView list = waitForOrders(home, 2);
        // Logging out on the server ends the session while the list still shows its rows, so the
        // next page request is refused.
        post("hd100.app.user.logout");
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(home.findViewById(R.id.lv_order_list), -300);
        waitUntil("refused", () -> screenText(home).contains("请先登录"));
        post("hd100.app.user.login", "mobile", mobile, "password", "abc123");
        // The retry control belongs to the order fragment's own view, which is found through the
        // fragment visible on the home.
        visible(home).getView().findViewById(R.id.tap_to_retry).performClick();
        waitUntil("reloaded", list::isShown);
        // Two groups, not four: after the refused page, retry loads page 1 in place of the old
        // rows instead of appending to them.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    /** The pay button sends its own order's shop and order_sn, even after buy again on another order. */
    @Test
    public void payFromTheListOpensPayForThatOrder() {
        logInNewUser();
        placeOrder("11", WATER, "1");
        String unpaid = placeOrder("12", APPLES, "6").getString("order_sn");
        HomeActivity home = openOrderTab().get();
        waitForOrders(home, 2);

        // Buy again is tapped on the shop 11 order first. The pay tap that follows must still
        // carry the shop 12 order's own shop and order_sn.
        click(home, "再来一单");
        Intent again = started(home, NewOrderConfirmActivity.class);
        assertEquals("11", again.getStringExtra("shopId"));

        click(home, "去支付");
        Intent pay = started(home, OrderPayActivity.class);
        assertEquals("12", pay.getStringExtra("shop_id"));
        assertEquals(unpaid, pay.getStringExtra("order_sn"));
        assertTrue(pay.getStringExtra("href").startsWith("Pelvolin://pay.wating/"));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysIt() {
        logInNewUser();
        // This pay id leaves the order unpaid, so the detail shows 待付款, its pay method and the
        // 立即支付 button.
        String sn = placeOrder("11", WATER, "6").getString("order_sn");
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("order_sn", sn);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil("detail shown", () -> screenText(detail).contains("待付款"));
        String text = screenText(detail);
        for (String s : new String[]{"王小明", "13900001111", "东长安街1号", sn, "微信支付", "便民超市(天安门店)",
                "矿泉水550ml", "配送费 | +5.00", "合计 | 26.00", "立即支付"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }

        detail.findViewById(R.id.order_t1).performClick();
        Intent pay = started(detail, OrderPayActivity.class);
        assertEquals("11", pay.getStringExtra("shop_id"));
        assertEquals(sn, pay.getStringExtra("order_sn"));

        detail.findViewById(R.id.shop_name).performClick();
        Intent shop = started(detail, ShopActivity.class);
        assertEquals("11", shop.getStringExtra("shop_id"));
    }

    @Test
    public void commentStoresTheRatingForTheShopAndDropsTheButton() {
        logInNewUser();
        // Confirming on the server puts the order in the state that shows the 评价 button on the
        // list.
        post("hd100.app.order.confirm", "order_id", placeOrder("11", WATER, "1").getString("order_id"));
        ActivityController<HomeActivity> controller = openOrderTab();
        HomeActivity home = controller.get();
        waitForOrders(home, 1);
        click(home, "评价");
        Intent intent = started(home, PublishCommentActivity.class);
        // The home is paused while the comment screen covers it. The resume after publishing is
        // what makes the list reload without the 评价 button.
        controller.pause();

        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        // Adding the user count makes this comment's text unique among comments already stored for
        // shop 11, so the final wait finds this one.
        String words = "送得太慢了" + users;
        // The third rating box is chosen. The shop's bad-comment filter below must then include
        // this comment.
        publish.findViewById(R.id.cb_publish_3).performClick();
        ((EditText) publish.findViewById(R.id.edi_publish_info)).setText(words);
        publish.findViewById(R.id.btn_publish_).performClick();
        waitUntil("published", publish::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        controller.resume();
        waitUntil("comment button gone", () -> buttons(home).toString().equals("[订单详情, 再来一单]"));

        // the shop's bad comments (score 1-2) show it
        Intent shop = new Intent(app(), ShopCommentActivity.class).putExtra("shopId", "11");
        ShopCommentActivity comments = Robolectric.buildActivity(ShopCommentActivity.class, shop).setup().get();
        waitUntil("comments", () -> screenText(comments).contains("差评"));
        comments.findViewById(R.id.btn_comment_bad).performClick();
        waitUntil("bad comments", () -> screenText(comments).contains(words));
    }

    /** The older web order list: its route, the web detail it opens, that page's links and the web comment page. */
    @Test
    public void webOrderListOpensTheWebDetailAndItsLinks() {
        logInDemoUser();
        // A bare FragmentActivity hosts the fragment alone, so no HomeActivity tab logic is
        // involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance()).commit();
        // Running the pending transaction now creates the fragment's view, and with it the
        // WebView, before the route is checked.
        host.getSupportFragmentManager().executePendingTransactions();
        assertLoaded(host, "Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
        // the pages come over https; another site's link opens in the browser, not in the view with the bridge
        WebView list = host.findViewById(R.id.webView);
        // The list page's own URL must use https. A link to another site is started as an
        // ACTION_VIEW Intent for the browser instead of loading in this WebView.
        assertTrue(shadowOf(list).getLastLoadedUrl().startsWith("https://"));
        follow(host, "https://www.example.org/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
        // The app's own page URL is not overridden, so it loads in the WebView.
        assertFalse(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, ApiConfig.LOCATIONURL));
        String info = "Pelvolin://order.myorderinfo/?json_params=%7B%7D";
        follow(host, info);
        // The started Intent is passed to buildActivity, so the detail screen receives the route
        // extra it then loads.
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, started(host, OrderInfoActivity.class)).setup().get();
        assertLoaded(detail, info);
        follow(detail, "Pelvolin://index.shop/?json_params=%7B%22shop_id%22%3A%2211%22%7D");
        assertEquals("11", started(detail, ShopActivity.class).getStringExtra("shop_id"));
        String comment = "Pelvolin://order.evtorder/?json_params=%7B%7D";
        follow(detail, comment);

        CommentActivity commenting = Robolectric.buildActivity(CommentActivity.class, started(detail, CommentActivity.class)).setup().get();
        assertLoaded(commenting, comment);
        // The bean is built here with nothing passed in, yet it reaches the comment screen: result
        // 0 only toasts 评论失败 and keeps the screen open, while result 1 finishes it.
        JsonObjectBean page = new JsonObjectBean();
        page.commentOrder("0");
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        assertFalse(commenting.isFinishing());
        page.commentOrder("1");
        assertTrue(commenting.isFinishing());
    }

    /** Back from the back stack, the web order list still reloads when its error page asks; a late error of the old view is ignored (it crashed). */
    @Test
    public void webOrderListBackFromTheBackStackReloadsOnError() {
        logInDemoUser();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        WebView old = host.findViewById(R.id.webView);
        // Replacing the fragment and adding the step to the back stack destroys the list's view
        // but keeps the fragment. old now refers to a WebView that is no longer shown.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The error reported on that old view must be ignored rather than acted on.
        shadowOf(old).getWebViewClient().onReceivedError(old, -2, "net::ERR_FAILED", ApiConfig.LOCATIONURL);

        // Popping the back stack creates a new view for the fragment, so the WebView is looked up
        // again.
        host.getSupportFragmentManager().popBackStackImmediate();
        WebView web = host.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", ApiConfig.LOCATIONURL);
        // An error on the current view loads the bundled 404 page.
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
        // reload404, called as the error page would call it, must load the order route again in
        // the new view.
        new JsonObjectBean().reload404();
        assertLoaded(host, "Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
    }

    @Test
    public void myVouchersListsThemAndAddsOneByCode() {
        logInNewUser();
        CouponManagerActivity screen = Robolectric.buildActivity(CouponManagerActivity.class).setup().get();
        // A new user starts with one 5.00 voucher that can be used in every shop.
        waitUntil("new-user voucher", () -> screenText(screen).contains("5.00 | "));
        assertTrue(screenText(screen).contains("全场通用"));

        click(screen, "添加");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("NOSUCHCODE");
        dialog.findViewById(R.id.add).performClick();
        // An unknown code is refused with a toast, and the dialog stays open so the user can
        // correct the code.
        waitUntil("refused", () -> ("添加失败:代金券不存在").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        RecyclerView list = screen.findViewById(R.id.voucher_list);
        // Row 0 is taken before the add, so after the list changes it is a view from the old
        // layout.
        View first = row(list, 0);
        ((EditText) dialog.findViewById(R.id.content)).setText("HD10OFF50");
        dialog.findViewById(R.id.add).performClick();
        // one message at a time: the tap lands after the new list arrives, before its rows are laid out
        for (long end = System.currentTimeMillis() + 15000; list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        first.findViewById(R.id.container).performClick();
        waitUntil("added and listed", () -> screenText(screen).contains("10.00 | "));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // the tapped voucher shows checked, the other as usable
        row(list, 1).findViewById(R.id.container).performClick();
        assertEquals(R.mipmap.coupon_checked, background(row(list, 1)));
        assertEquals(R.mipmap.use_coupon_3, background(row(list, 0)));
    }

    /** The web confirm page: each picker answers it, and checkoutDone opens the pay screen for that shop. */
    @Test
    public void webOrderFlowPickersAnswerTheConfirmPageAndCheckoutPays() {
        logInDemoUser();
        // Gives the demo user one cart row in each of shops 11 and 12, so checkout can be shown to
        // remove only its own shop's goods.
        for (String shop : new String[]{"11", "12"}) {
            ShopCarDB row = new ShopCarDB();
            row.goodsId = shop + "01";
            row.shopId = shop;
            row.userId = prefs().getUserId();
            row.save();
        }
        String href = "Pelvolin://order.confirm/?json_params=%7B%7D";
        Intent intent = new Intent(app(), OrderConfirmActivity.class).putExtra("href", href);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        assertLoaded(confirm, href);

        JsonObjectBean page = new JsonObjectBean();
        // The address link opens the address screen with flag 1, which is the value the confirm
        // page is expected to send.
        follow(confirm, "Pelvolin://user.address/?json_params=%7B%7D");
        Intent pick = started(confirm, AddressManagementActivity.class);
        assertEquals(1, pick.getIntExtra("flag", 0));
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class, pick).setup().get();
        // Each bean call opens the next screen on top of the address screen: add, then edit, and
        // addressSelect finally picks address 7.
        page.addNewAddressResult("Pelvolin://user.addaddress/");
        AddAddressActivity adding = Robolectric.buildActivity(AddAddressActivity.class, started(addresses, AddAddressActivity.class)).setup().get();
        assertLoaded(adding, "Pelvolin://user.addaddress/");
        page.dealAddressResult("1");
        assertTrue(adding.isFinishing());
        page.editAddress("Pelvolin://user.editaddress/");
        started(addresses, EditAddressActivity.class);
        page.addressSelect("7");
        // Delivers the address screen's result to the confirm page, which must turn it into the
        // addressSelected('7') javascript call.
        answer(confirm, pick, addresses, "javascript:addressSelected('7')");

        // Voucher, pay type and delivery time follow the same pattern: the page opens the picker,
        // the picker's choice finishes it, and the confirm page is called back with the id that
        // was chosen.
        pick(confirm, CouponActivity.class, () -> page.selectVoucher("Pelvolin://coupons.select/?json_params=%7B%7D"),
                () -> page.selectedVoucher("3"), "javascript:changeVoucher('3')");
        pick(confirm, aliPayManagementActivity.class, () -> page.selectPayType("Pelvolin://pay.select/?json_params=%7B%7D"),
                () -> page.selectedPayType("6"), "javascript:changePayType('6')");
        pick(confirm, DeliveryTimeManagementActivity.class, () -> page.selectDeliveryTime("Pelvolin://deliverytime.index/?json_params=%7B%7D"),
                () -> page.selectedDeliveryTime("2"), "javascript:changeDeliveryTime('2')");

        String payUrl = "Pelvolin://pay.wating/?json_params=%7B%7D";
        // A successful checkoutDone for shop 11 opens the pay screen with url_rule as its href and
        // removes that shop's cart rows.
        page.checkoutDone("{\"success\":\"yes\",\"shop_id\":\"11\",\"url_rule\":\"" + payUrl + "\"}");
        Intent pay = started(confirm, OrderPayActivity.class);
        assertEquals(payUrl, pay.getStringExtra("href"));
        assertEquals("11", pay.getStringExtra("shop_id"));
        // Only the shop 12 row is left, so checkout removed exactly the rows of the shop that was
        // paid.
        List<ShopCarDB> left = new Select().from(ShopCarDB.class).where("userId = ?", prefs().getUserId()).execute();
        assertEquals(1, left.size());
        assertEquals("12", left.get(0).shopId);
    }

    // ---- helpers ----

    /** Registers a new user as the register screen would (the code read from the server) and logs in; returns the mobile. */
    private static String logInNewUser() {
        // Builds an 11-digit number from "137" and eight zero-padded digits of millis*100 plus the
        // incremented counter. For example, millis ending in 12345678 with users now 1 gives
        // 1234567801, so 34567801 and 13737345678 become 13734567801.
        String mobile = String.format("137%08d", (System.currentTimeMillis() * 100 + ++users) % 100000000L);
        post("hd100.app.code.register", "mobile", mobile);
        String code = null;
        try {
            // Reads the stub server's private static codes map by reflection to get the register
            // code the server generated for this mobile, under the key "register:" plus the
            // mobile.
            java.lang.reflect.Field f = Class.forName("stubserver.AccountMethods").getDeclaredField("codes");
            f.setAccessible(true);
            code = (String) ((Map<?, ?>) f.get(null)).get("register:" + mobile);
        } catch (ReflectiveOperationException e) {
            fail(e.toString());
        }
        // Registers with that code and the same password twice, then logs in through the app so
        // its preferences hold the session.
        post("hd100.app.user.register", "mobile", mobile, "code", code, "password", "abc123", "password_again", "abc123");
        logIn(mobile, "abc123");
        return mobile;
    }

    /** An order placed through the server's checkout for the logged-in user (first address, added once). */
    private static JSONObject placeOrder(String shopId, String goods, String payId) {
        // The address is added only when the list is empty, so repeated orders reuse the first
        // address and every order ships to the same consignee.
        if (post("hd100.app.address.list").getJSONArray("data").isEmpty()) {
            post("hd100.app.address.add", "consignee", "王小明", "mobile", "13900001111", "address", "东长安街1号");
        }
        String address = post("hd100.app.address.list").getJSONArray("data").getJSONObject(0).getString("address_id");
        return post("hd100.app.cart.done1", "shop_id", shopId, "goods_list", goods, "payid", payId,
                "address_id", address, "delvery_time", "立即配送").getJSONObject("data");
    }

    /** One call to the server on this device's appkey; fails the test on a business error. */
    private static JSONObject post(String method, String... kv) {
        try {
            // Builds a form body with method and appkey first. kv must hold key and value pairs,
            // and only the values are URL-encoded.
            StringBuilder body = new StringBuilder("method=" + method + "&appkey=" + prefs().getAppKey());
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop.example/rest.php").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // The \A delimiter makes Scanner return the whole response as one token, which
            // fastjson then parses.
            JSONObject answer = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            // Every call must answer success true. The message carries the method and the full
            // answer when it does not.
            assertTrue(method + ": " + answer, answer.getBooleanValue("success"));
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen on its orders tab, as a logged-in user taps it. */
    private static ActivityController<HomeActivity> openOrderTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Taps the orders tab, and idling runs the fragment transaction so the visible fragment
        // can be checked.
        controller.get().findViewById(R.id.btn_main_order).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(controller.get()) instanceof OrderList1Fragment);
        return controller;
    }

    /** The order list once it holds n orders. */
    private static ExpandableListView waitForOrders(HomeActivity home, int n) {
        ExpandableListView list = ((PullToRefreshExpandableListView) home.findViewById(R.id.lv_order_list)).getRefreshableView();
        // Polls until the adapter's group count is exactly n, so both a list that is too long and
        // one that is too short keep the wait going.
        waitUntil(n + " orders", () -> list.getExpandableListAdapter().getGroupCount() == n);
        return list;
    }

    /** Taps the title and picks a state in the popup. */
    private static void pickState(HomeActivity home, String title, int position) {
        click(home, title);
        // Reads the latest popup the application showed and clicks the position straight on its
        // list, with no row view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView states = pop.getContentView().findViewById(R.id.pop_list);
        assertEquals(7, states.getCount());
        states.performItemClick(null, position, position);
    }

    /** The voucher row at this position once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out, because findViewHolderForAdapterPosition only
        // finds rows that are laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row) {
        // Returns the resource id the container's background drawable was created from, so states
        // can be compared as R.mipmap ids.
        return shadowOf(row.findViewById(R.id.container).getBackground()).getCreatedFromResId();
    }

    /** Taps the shown text (a title: its clickable parent). */
    private static void click(Activity activity, String text) {
        // Taps the first shown TextView with this text, in tree order. A text without its own
        // listener hands the click to its direct parent.
        for (TextView v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.contentEquals(v.getText())) {
                (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The order buttons the user sees, top to bottom. */
    private static List<String> buttons(Activity activity) {
        List<String> out = new ArrayList<>();
        for (TextView v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Only views with the btn_state id count, so other shown texts are skipped.
            if (v.getId() == R.id.btn_state) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    private static List<TextView> shown(View v, List<TextView> out) {
        // isShown also checks every ancestor, so texts inside hidden groups or collapsed rows are
        // left out.
        if (v instanceof TextView && v.isShown()) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The screen the activity starts (once the server has answered), checked to be cls. */
    private static Intent started(Activity activity, Class<?> cls) {
        // peek does not consume the Intent, so the wait can poll for it. Once it is there, the
        // Intent is taken off the queue.
        waitUntil(cls.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A pull gesture of dy pixels (down when positive). */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts at y 100 for a pull down and at 400 for a pull up, so with 300 pixels the finger
        // ends at 400 or 100 either way.
        float y = dy > 0 ? 100 : 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The web screen loaded the app's page with this route in its signed headers. */
    private static void assertLoaded(Activity screen, String route) {
        WebView web = screen.findViewById(R.id.webView);
        // Every web screen loads the same LOCATIONURL, so only the paramter header tells the
        // routes apart, and a SIGN header must come with it.
        assertEquals(ApiConfig.LOCATIONURL, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(route, headers.get("paramter"));
        assertFalse(headers.get("SIGN").isEmpty());
    }

    /** The page follows a link, which the screen's WebViewClient routes. */
    private static void follow(Activity screen, String link) {
        WebView web = screen.findViewById(R.id.webView);
        // true means the screen's client handled the link itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
    }

    /** The page asks for a picker, the picker loads the page's link, and its choice goes back to the confirm page. */
    private static void pick(OrderConfirmActivity confirm, Class<? extends Activity> picker, Runnable ask, Runnable choose, String js) {
        // The page's request must start the given picker. The picker is built from that Intent so
        // it loads the url extra it was sent.
        ask.run();
        Intent request = started(confirm, picker);
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        assertLoaded(screen, request.getStringExtra("url"));
        choose.run();
        answer(confirm, request, screen, js);
    }

    private static void answer(OrderConfirmActivity confirm, Intent request, Activity picker, String js) {
        assertTrue(picker.isFinishing());
        // Hands the finished picker's result code and Intent to the confirm screen, as Android
        // would on return. The confirm screen must then load the given javascript URL.
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(js, shadowOf((WebView) confirm.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
