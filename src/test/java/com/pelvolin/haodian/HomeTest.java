/*
 * Drives the home screen under Robolectric against the stub server. Each test starts HomeActivity
 * through startHome, which registers the device and waits until a given shop name appears in the
 * screen text. The test then reads views, taps them and checks the Intent each tap starts. Taps go
 * through clickUp, which climbs from a found text to the nearest clickable ancestor or list row
 * and then drains the main looper so the work the click posted runs. next consumes started Intents
 * one at a time, so each check must read exactly the screen that the tap before it opened. The
 * location, server lock and app context come from helpers inherited from AppTestSupport.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.mylibrary.cache.DiskLruCacheHelper;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.activitys.BannerActivity;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.Location1Activity;
import com.pelvolin.haodian.activitys.SearchGoodActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCategoryActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.activitys.WebViewActivity;
import com.pelvolin.haodian.adapter.HomeBannerAdapter;
import com.pelvolin.haodian.bean.HomeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;

import stubserver.State;

/** The home tab (HomeFragment) for the device's location, its cache, its error state and taps; choosing an area. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void homeShowsTheAreaOfTheLocationFromTheServer() {
        // startHome returns only after the given shop name is on screen, so the server's home
        // answer has already been rendered when the checks below run.
        HomeActivity home = startHome("便民超市(天安门店)").get();
        String text = StartTest.screenText(home);
        // screenText joins the shown texts with " | ", so startsWith fixes the order of the area
        // title, the headings and the first shop card, and not only their presence.
        assertTrue(text, text.startsWith("天安门社区 | 好点生活 | 便利超市 | 生鲜果蔬 | 休闲食品 | 生活服务 | 便民超市(天安门店) | 进入店铺"));
        assertTrue(text, text.contains("巧克力威化 | ¥12.80"));
        // The banner count comes from the ViewPager's adapter, not from its children, because a
        // ViewPager only creates child views for pages near the current one.
        assertEquals(3, ((ViewPager) find(home.findViewById(R.id.banner_home), ViewPager.class)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.channel_home)).getChildCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.lv_home_active)).getChildCount());
        // Loading the home stores the server's area id in preferences under areaId, which is where
        // the category link checked in the tap test gets its area_id of 101.
        assertEquals("101", SPUtil.get(app(), "areaId", ""));
    }

    @Test
    public void laterStartShowsTheCachedHomeBeforeTheFreshOne() {
        // The first start leaves its home in the cache, and the second start reads that cache.
        startHome("便民超市(天安门店)");
        setLocation(39.9836, 116.3164);          // the device has moved to 中关村
        HomeActivity again;
        // While State.LOCK is held the stub server cannot answer, so anything shown inside this
        // block can only come from the cache that the first start wrote.
        synchronized (State.LOCK) {              // the server is slow to answer
            again = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertTrue(StartTest.screenText(again).contains("便民超市(天安门店)"));
        }
        // Once the lock is released the server answers for the new location, and the cached
        // Tiananmen home is replaced by the Zhongguancun one.
        waitUntil("fresh home", () -> StartTest.screenText(again).contains("中关村美食坊"));
        assertTrue(StartTest.screenText(again).startsWith("中关村社区 | 好点生活"));
    }

    /** A stored home whose shop list is empty shows no shops (it crashed) until the fresh home comes. */
    @Test
    public void cachedHomeWithoutShopsThenTheFreshOne() throws Exception {
        // Seeds the disk cache under homeCache with a successful answer whose banner, industry and
        // shop arrays are all empty. The cached render therefore has to cope with zero shops
        // before the network answer arrives.
        new DiskLruCacheHelper(app()).put("homeCache", "{\"success\":true,\"data\":{\"area\":{\"area_id\":\"101\","
                + "\"area_name\":\"天安门社区\"},\"banner\":[],\"industries\":[],\"shops\":[]}}");
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions on the main looper during startup are stored instead of being thrown out of
        // the runner, so the assertNull below can report them. The previous handler is restored in
        // finally so that later tests keep the default behaviour.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            startHome("便民超市(天安门店)");
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void tapsOpenWhatTheirLinksRoute() throws Exception {
        HomeActivity home = startHome("便民超市(天安门店)").get();
        ViewGroup channels = home.findViewById(R.id.channel_home);
        // Channel 0 opens the banner screen with its raw route and isShowCar "1". Channel 2 opens
        // the web view with a plain link and a title. Each next call consumes one Intent, so the
        // check after it sees only the following tap's screen.
        channels.getChildAt(0).performClick();
        Intent banner = next(home, BannerActivity.class);
        assertTrue(banner.getStringExtra("href").startsWith("Pelvolin://active.flash/?json_params="));
        assertEquals("1", banner.getStringExtra("isShowCar"));
        channels.getChildAt(2).performClick();
        Intent web = next(home, WebViewActivity.class);
        assertEquals("http://app.shop.example/app.php", web.getStringExtra("href"));
        assertEquals("服务说明", web.getStringExtra("title"));
        ((ViewGroup) home.findViewById(R.id.lv_home_active)).getChildAt(1).performClick();
        assertEquals("11", next(home, ShopDetailActivity.class).getStringExtra("shop_id"));

        // Moving to page 2 and idling makes the pager lay out the pages around it. Which pages
        // then exist as children depends on the pager's offscreen limit.
        ViewPager pager = (ViewPager) find(home.findViewById(R.id.banner_home), ViewPager.class);
        pager.setCurrentItem(2);
        idle();
        Intent goods = null;
        // Every child's banner image is tapped, and the last Intent that targets the goods detail
        // screen is kept. getNextStartedActivity pops each tap's Intent, so the loop also leaves
        // the queue empty for the checks that follow.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv_banner).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            goods = opened.getComponent().getClassName().equals(CommodityDetailActivity.class.getName()) ? opened : goods;
        }
        assertNotNull(goods);
        assertEquals("11", goods.getStringExtra("shop_id"));
        assertNotNull(goods.getStringExtra("good_id"));
        // a banner whose link carries a link with a query opens that link whole
        HomeResult.DataEntity.BannerEntity help = new HomeResult.DataEntity.BannerEntity();
        // The inner url carries its own query (s and id), so the whole JSON is percent-encoded
        // into json_params. The assertion below requires the adapter to hand on the inner link
        // with both parameters intact.
        help.url = "Pelvolin://index.help/?json_params=" + URLEncoder.encode("{\"url\":\"https://app.shop.example/app.php?s=/help&id=2\",\"title\":\"帮助\"}", "UTF-8");
        HomeBannerAdapter adapter = new HomeBannerAdapter();
        // A fresh adapter is bound by hand: createView inflates a banner item and UpdateUI binds
        // this entity to it. This lets the click be tested without the server sending such a
        // banner.
        View view = adapter.createView(home);
        adapter.UpdateUI(home, 0, help);
        view.findViewById(R.id.iv_banner).performClick();
        assertEquals("https://app.shop.example/app.php?s=/help&id=2", next(home, WebViewActivity.class).getStringExtra("href"));

        clickUp(findText(home.getWindow().getDecorView(), "休闲食品"));
        // The category href arrives percent-encoded. Decoding it makes the JSON readable for the
        // prefix check and the area_id check.
        String href = URLDecoder.decode(next(home, ShopCategoryActivity.class).getStringExtra("href"), "UTF-8");
        assertTrue(href, href.startsWith("Pelvolin://index.categoryshop/?json_params={\"category_id\":\"3\",\"category_name\":\"休闲食品\""));
        assertTrue(href, href.contains("\"area_id\":\"101\""));

        // The sort icon and the 进入店铺 text both open ShopActivity. Only the extras tell them apart:
        // sort_id 111 for the sort icon, and sort_id -2 plus the shop name for entering the shop.
        clickUp(home.findViewById(R.id.iv_sort_img));
        Intent sort = next(home, ShopActivity.class);
        assertEquals("11", sort.getStringExtra("shop_id"));
        assertEquals("111", sort.getStringExtra("sort_id"));
        clickUp(findText(home.getWindow().getDecorView(), "巧克力威化"));
        assertEquals("1002", next(home, CommodityDetailActivity.class).getStringExtra("good_id"));
        clickUp(findText(home.getWindow().getDecorView(), "进入店铺"));
        Intent shop = next(home, ShopActivity.class);
        assertEquals("-2", shop.getStringExtra("sort_id"));
        assertEquals("便民超市(天安门店)", shop.getStringExtra("shopname"));
        // The toolbar's right icon opens goods search scoped to the shown shop, 11.
        home.findViewById(R.id.toolbar_right_img).performClick();
        assertEquals("11", next(home, SearchGoodActivity.class).getStringExtra("shop_id"));
    }

    @Test
    public void pickingANearbyAreaReloadsTheHomeForIt() {
        ActivityController<HomeActivity> controller = startHome("便民超市(天安门店)");
        // openChooser taps the current area title, 天安门社区, and builds the Location1Activity it
        // starts.
        Location1Activity chooser = openChooser(controller, "天安门社区");
        waitUntil("nearby areas", () -> StartTest.screenText(chooser).contains("当前位置"));
        // The chooser lists the city, the search entry, the current position, the nearby areas and
        // then the records group, which already holds 天安门社区.
        assertTrue(StartTest.screenText(chooser).startsWith("北京市 | 搜索 | 当前位置 | 天安门社区 | 中关村社区 | 我的记录 | 天安门社区"));
        chooser.updatePinnedHeader(chooser.getPinnedHeader(), 1); // as the list calls it when the records group reaches the top
        assertTrue("the list stays shown", chooser.findViewById(R.id.lv_location).isShown());
        clickUp(findText(chooser.getWindow().getDecorView(), "中关村社区"));
        // Picking a nearby area finishes the chooser. The home was paused when the chooser opened,
        // and it is the resume below that makes it load the chosen area.
        assertTrue(chooser.isFinishing());
        controller.pause().resume();
        waitUntil("home of 中关村社区", () -> StartTest.screenText(controller.get()).contains("中关村美食坊"));
        assertTrue(StartTest.screenText(controller.get()).startsWith("中关村社区 | 好点生活"));
    }

    /** No fix: the home of the default position; an area found by search in another city has no shops, and retry locates again. */
    @Test
    public void noFixFallsBackThenEmptyAreaErrorRetriesLocation() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known GPS location leaves the app without a fix, so the home loads for
        // its default position, which shows 燕山生活超市.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<HomeActivity> controller = startHome("燕山生活超市");
        // The device position is restored only after the first home has loaded, so the retry at
        // the end can locate to it.
        setLocation(LAT, LNG);

        Location1Activity chooser = openChooser(controller, "燕山社区");
        waitUntil("city", () -> StartTest.screenText(chooser).startsWith("北京市"));
        chooser.findViewById(R.id.tv_location_city).performClick();
        // The city dialog is the latest one shown. Idling lets its list fill before the city name
        // is searched for in it.
        Dialog cities = ShadowDialog.getLatestDialog();
        idle();
        clickUp(findText(cities.getWindow().getDecorView(), "济南市"));
        ((EditText) chooser.findViewById(R.id.edi_location)).setText("大明湖");
        chooser.findViewById(R.id.tv_location_search).performClick();
        waitUntil("search result", () -> chooser.findViewById(R.id.lv_location_search).getVisibility() == View.VISIBLE);
        // The search is limited to the search result list, so the same name elsewhere on screen
        // cannot be matched.
        clickUp(findText(chooser.findViewById(R.id.lv_location_search), "大明湖社区"));
        assertTrue(chooser.isFinishing());

        controller.pause().resume();
        HomeActivity home = controller.get();
        waitUntil("error state", () -> StartTest.screenText(home).contains("该区域暂无商家"));
        // The empty area shows the error state. Its retry runs location again, and with the fix
        // now restored, the home for the device position loads.
        home.findViewById(R.id.tap_to_retry).performClick();
        waitUntil("located again", () -> StartTest.screenText(home).contains("便民超市(天安门店)"));
    }

    /**
     * Registers the device, builds and sets up HomeActivity, and waits until the given text is on
     * screen. The controller is returned so callers can pause and resume the home later.
     */
    private static ActivityController<HomeActivity> startHome(String shown) {
        registerDevice();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil("home shows " + shown, () -> StartTest.screenText(controller.get()).contains(shown));
        return controller;
    }

    /**
     * Pauses the home as Android would when another activity covers it. The chooser is built from
     * the exact Intent the home started, so that Intent's extras reach it.
     */
    private static Location1Activity openChooser(ActivityController<HomeActivity> home, String area) {
        clickUp(findText(home.get().getWindow().getDecorView(), area));
        Intent intent = next(home.get(), Location1Activity.class);
        home.pause();
        return Robolectric.buildActivity(Location1Activity.class, intent).setup().get();
    }

    /**
     * Pops the oldest Intent the activity started and fails if there is none or if it targets
     * another class. It does not wait, so the tap must already have started the activity.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs everything queued on the main looper, such as work posted by click handlers.
     */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a view as a finger would: the nearest clickable ancestor, or the list row it sits in. */
    static void clickUp(View v) {
        assertNotNull(v);
        // Walks up through parents that are Views and stops at the decor view, whose parent is not
        // a View.
        for (View child = v; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
            // The view's own click listener wins over a list row. A view with a listener inside a
            // row is clicked directly rather than as an item.
            if (child.hasOnClickListeners()) {
                child.performClick();
                idle();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                // The row is clicked through the list, as a touch would be, using the position the
                // list reports for this child and an id of 0.
                list.performItemClick(child, list.getPositionForView(child), 0);
                idle();
                return;
            }
        }
        // Reached when neither the view nor any ancestor has a listener or sits in an AdapterView.
        throw new AssertionError("nothing to tap");
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. Only the
     * view's own visibility is checked, so a match inside a hidden parent is still found.
     */
    static View findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first pre-order search that returns the root itself when it already has the type.
     * Returns null when no view in the tree matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
