/*
 * Robolectric tests that drive the shop and goods screens one step at a time. Each test opens an
 * activity with string extras through start or open and waits for its asynchronous loads with
 * waitUntil, which polls a condition such as the screen text. It then taps views and checks
 * results in three places: the rendered text, the local ShopCarDB cart table read by cart, and the
 * intents and toasts the screen produced. Helpers reach lists through PullToRefresh wrappers,
 * whose second child is the real list or scroll view, and fake pull gestures with raw touch
 * events. serverLog captures standard output so a test can count the requests the replacement
 * server prints.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.activitys.CommodityListActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.SearchGoodActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCarActivity;
import com.pelvolin.haodian.activitys.ShopCommentActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.bean.SpinnerItemBean;
import com.pelvolin.haodian.common.PopupWindowUtil;
import com.pelvolin.haodian.mvp.db.ShopCarDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Shops and goods: shop pages, comments, goods lists, goods detail, goods search, add to cart (guest cart). */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest extends AppTestSupport {

    /** Job 1: the goods tab by sort with + and −, then the 商家 tab with a page more of comments on each pull up. */
    @Test
    public void shopGoodsTabAndShopTabWithCommentPaging() {
        // Extras go in as key, value pairs. The screen fills itself asynchronously, so the test
        // polls the joined screen text instead of asserting at once.
        ShopActivity shop = open(ShopActivity.class, "shop_id", "13", "shopname", "中关村美食坊", "sort_id", "-2");
        waitUntil("goods", () -> texts(shop).contains("| 全部 | 盖饭 | 面食 | 宫保鸡丁饭 |"));
        ((ListView) shop.findViewById(R.id.typelist)).performItemClick(null, 2, 0);
        waitUntil("sort shown", () -> texts(shop).contains("炸酱面") && !texts(shop).contains("宫保鸡丁饭"));
        // goodslist is a wrapper, so list() takes its second child to get the real list whose rows
        // are tapped.
        AbsListView goods = list(shop.findViewById(R.id.goodslist));
        // Two plus taps followed by one minus leave exactly one unit, which the cart table must
        // show under user "0".
        tap(row(goods, 0), R.id.commodity_sub_add, 2);
        tap(row(goods, 0), R.id.commodity_sub, 1);
        assertEquals(1, cart("0", "13", "1304"));
        assertTrue(texts(shop).contains("| 1 | ¥  18.00 |"));

        // The details tab loads comments into listView. The counts expected after each pull (15,
        // then 16, then the end toast) show one more row arriving and then no more.
        shop.findViewById(R.id.shop_detail).performClick();
        waitUntil("shop details", () -> rows(shop, R.id.listView) == 15);
        assertTrue(texts(shop).contains("北京市海淀区中关村大街27号"));
        // pull scrolls the scroll view to its bottom first, so this gesture counts as a pull up at
        // the end of the content.
        pull(shop.findViewById(R.id.scroll_shopDetail));
        waitUntil("second page", () -> rows(shop, R.id.listView) == 16);
        pull(shop.findViewById(R.id.scroll_shopDetail));
        waitUntil("end", () -> "加载完毕".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 2: the old shop page: its goods, add to cart, the favourite of the logged-in user, and its links. */
    @Test
    public void shopDetailAddsToCartStoresFavouriteAndOpensItsScreens() {
        // The cart row below is checked under user "1" rather than "0", so after this login, added
        // goods are stored under the logged-in user's id.
        logInDemoUser();
        ShopDetailActivity shop = open(ShopDetailActivity.class, "shop_id", "11");
        waitUntil("shop", () -> texts(shop).contains("全部商品(10)"));
        assertTrue(texts(shop).contains(" | 休闲零食 | 更多 | 原味薯片104g"));
        // Row 0 of this list is a group view that holds several goods slots. commodity1 is its
        // first slot, and the same group is reused below for the link clicks.
        View group = row(shop.findViewById(R.id.listView), 0);
        tap(group.findViewById(R.id.commodity1), R.id.commodity_sub_add, 1);
        assertEquals(1, cart("1", "11", "1001"));

        // image() returns the resource id the drawable was built from, so the heart state is
        // compared by resource and not by pixels.
        ImageView heart = shop.findViewById(R.id.imageButton);
        heart.performClick();
        waitUntil("favourite", () -> image(heart) == R.drawable.like_selected);
        // A second, fresh instance shows the heart selected only if the favourite was kept beyond
        // the first view. Clicking it there removes the favourite again.
        ShopDetailActivity again = open(ShopDetailActivity.class, "shop_id", "11");
        ImageView heart2 = again.findViewById(R.id.imageButton);
        waitUntil("stored", () -> image(heart2) == R.drawable.like_selected);
        heart2.performClick();
        waitUntil("removed", () -> image(heart2) == R.drawable.like_normal);

        // Each click is followed straight away by next(), which consumes the next started intent.
        // The clicks and checks must therefore stay interleaved in this order.
        group.findViewById(R.id.commodity1).findViewById(R.id.commodity_sub_img).performClick();
        assertEquals("1001", next(shop, CommodityDetailActivity.class).getStringExtra("good_id"));
        group.findViewById(R.id.lay_more).performClick();
        assertEquals("111", next(shop, CommodityListActivity.class).getStringExtra("sort_id"));
        shop.findViewById(R.id.lay_comment).performClick();
        assertEquals("11", next(shop, ShopCommentActivity.class).getStringExtra("shopId"));
        shop.findViewById(R.id.toolbar_right_img).performClick();
        assertEquals("11", next(shop, SearchGoodActivity.class).getStringExtra("shop_id"));
        shop.findViewById(R.id.cart_go_btn).performClick();
        next(shop, ShopCarActivity.class);
    }

    /** Job 3: the score summary, the filters and a page more on pull up. */
    @Test
    public void shopCommentsShowSummaryFilterAndPage() {
        // The first page of comments is loaded before the summary text is checked; the filter
        // buttons then replace the list contents.
        ShopCommentActivity comments = open(ShopCommentActivity.class, "shopId", "13");
        waitUntil("comments", () -> rows(comments, R.id.lv_comment_info) == 11);
        assertTrue(texts(comments).contains("总体评分  4分 | 全部16 | 好评11 | 中评2 | 差评3"));
        // The bad filter leaves only the bad comments. Switching back to all gives a longer first
        // page, and one pull adds the last row.
        comments.findViewById(R.id.btn_comment_bad).performClick();
        waitUntil("bad", () -> rows(comments, R.id.lv_comment_info) == 3);
        comments.findViewById(R.id.btn_comment_total).performClick();
        waitUntil("all", () -> rows(comments, R.id.lv_comment_info) == 15);
        pull(comments.findViewById(R.id.lv_comment_info));
        waitUntil("second page", () -> rows(comments, R.id.lv_comment_info) == 16);
    }

    /** Job 4: a category's goods, the order and category pickers, paging and add to cart. */
    @Test
    public void goodsListSortsPicksCategoryPagesAndAdds() {
        // A category list of one shop. The first load must show 10 cells before the pickers are
        // tried.
        CommodityListActivity list = open(CommodityListActivity.class, "sort_id", "-2", "sort_name", "全部商品", "shop_id", "11");
        waitUntil("goods", () -> rows(list, R.id.gridView2) == 10);
        list.findViewById(R.id.text_category).performClick();
        // shown() is 0 until the popup is visible with rows. Back then closes it, so the pull
        // below reaches the grid.
        waitUntil("options", () -> shown() > 0);
        list.onBackPressed();
        pull(list.findViewById(R.id.gridView2));
        waitUntil("end of the first list", () -> "加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast shadow makes the later end-toast wait see only a new toast, not the
        // one just seen.
        ShadowToast.reset();
        // The pull left the grid scrolled to its end. Scrolling back to the top makes position 0 a
        // visible child again, since row() subtracts the first visible position.
        list(list.findViewById(R.id.gridView2)).setSelection(0);
        tap(row(list(list.findViewById(R.id.gridView2)), 0), R.id.commodity_sub_add, 1);
        // pick is retried inside waitUntil because the sort popup may not be showing yet when the
        // click returns.
        list.findViewById(R.id.text_sort).performClick();
        waitUntil("orders", () -> pick("价格从高到低"));
        waitUntil("ordered", () -> "五常大米5kg".equals(text(row(list(list.findViewById(R.id.gridView2)), 0), R.id.commodity_sub_info)));
        // the first cell now holds goods not in the cart: no count of the goods added there before
        assertEquals(View.INVISIBLE, row(list(list.findViewById(R.id.gridView2)), 0).findViewById(R.id.commodity_sub_num).getVisibility());
        list.findViewById(R.id.text_category).performClick();
        // Here pick is called only once, so the category popup must already be showing when the
        // click returns.
        assertTrue(pick("酒水饮料"));
        waitUntil("category", () -> rows(list, R.id.gridView2) == 3);
        pull(list.findViewById(R.id.gridView2));
        waitUntil("end", () -> "加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(list(list.findViewById(R.id.gridView2)), 0), R.id.commodity_sub_add, 1);
        // 1005 is a goods of the chosen category; its first cell was added once, and the row is
        // stored under user "0".
        assertEquals(1, cart("0", "11", "1005"));
    }

    /** The shared popups: a list popup shows the items it is given; the cart popup shown from another screen is built for it. */
    @Test
    public void sharedPopupsListTheirItemsAndBelongToTheScreenShowingThem() {
        // The popup helpers take the activity to show in; this screen only provides an anchor
        // view.
        CommodityListActivity first = open(CommodityListActivity.class, "sort_id", "-2", "sort_name", "全部商品", "shop_id", "11");
        // Two blank beans must yield exactly two rows in the popup list, one per item given.
        PopupWindowUtil.showListPopmenu(first, R.layout.pop_spinner, first.findViewById(R.id.text_sort),
                new ArrayList<>(Arrays.asList(new SpinnerItemBean(), new SpinnerItemBean())));
        // The application shadow returns the popup most recently shown, here the one just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) pop.getContentView().findViewById(R.id.list_spinner)).getCount());
        pop.dismiss();

        // a layout holding the cart bar (cart_price, cart_tip_num, cart_go_btn)
        PopupWindowUtil.showPopmenu(first, R.layout.activity_banner, first.findViewById(R.id.text_sort), "", "", v -> { });
        // The first screen is finished before the second shows the same layout. The check below
        // proves the new popup is built on the second activity and not kept from the first.
        first.finish();
        SearchGoodActivity second = open(SearchGoodActivity.class, "shop_id", "11", "sort_id", "-2", "order_type", "1");
        PopupWindowUtil.showPopmenu(second, R.layout.activity_banner, second.findViewById(R.id.toolbar_right_txt), "", "", v -> { });
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // assertSame checks object identity, so the content view's context must be that exact
        // activity and not merely any context of the same type.
        assertSame(second, pop.getContentView().getContext());
    }

    /** Job 5: the goods' data, add to cart, a recommended goods shown in place, and the go-to-shop area. */
    @Test
    public void goodsDetailAddsShowsRecommendedAndGoesToShop() {
        // The goods text is checked as one joined string of name, price, spec and stock.
        CommodityDetailActivity detail = open(CommodityDetailActivity.class, "shop_id", "11", "good_id", "1001");
        waitUntil("goods", () -> texts(detail).contains("原味薯片104g | ¥ 7.50 | 规格：104g/袋 | 库存：120"));
        detail.findViewById(R.id.add_btn).performClick();
        assertEquals(1, cart("0", "11", "1001"));
        ((ViewPager) detail.findViewById(R.id.guidePages)).setCurrentItem(2);
        // Paging the pager to the third item needs queued work and layout to run before the grid's
        // row 0 exists.
        settle();
        tap(row(detail.findViewById(R.id.gridView), 0), R.id.commodity_sub_add, 2);
        // Clicking the image swaps the recommended goods into this same screen. The wait checks
        // its name, price and the count of two just added.
        row(detail.findViewById(R.id.gridView), 0).findViewById(R.id.commodity_sub_img).performClick();
        waitUntil("recommended", () -> texts(detail).contains("奶油瓜子 | ¥ 9.90 | 2 | 规格：260g/袋"));
        // its first recommended cell is 原味薯片104g, one in the cart, not the two 奶油瓜子 added there
        assertEquals("1", text(row(detail.findViewById(R.id.gridView), 0), R.id.commodity_sub_num));
        // The go-to-shop area starts the shop screen with this goods' shop id and name as extras.
        detail.findViewById(R.id.lay_goShop).performClick();
        Intent shop = next(detail, ShopActivity.class);
        assertEquals("11", shop.getStringExtra("shop_id"));
        assertEquals("便民超市(天安门店)", shop.getStringExtra("shopname"));
    }

    /** A goods screen back in front after another shop's goods screen: its own goods, and the count the cart screen changed. */
    @Test
    public void goodsDetailBackInFrontAddsItsOwnGoodsWithinTheLimit() {
        // start keeps the controller, so the test can pause and resume this screen around visits
        // to other screens.
        ActivityController<CommodityDetailActivity> first = start(CommodityDetailActivity.class, "shop_id", "11", "good_id", "1002");
        waitUntil("goods", () -> texts(first.get()).contains("巧克力威化 | ¥ 12.80"));
        first.get().findViewById(R.id.add_btn).performClick();
        // Paused while another shop's goods screen and the cart screen run, so the resume below
        // must re-read state it did not see change.
        first.pause();
        CommodityDetailActivity other = open(CommodityDetailActivity.class, "shop_id", "12", "good_id", "1201");
        waitUntil("other goods", () -> texts(other).contains("红富士苹果"));
        ShopCarActivity carScreen = open(ShopCarActivity.class);
        waitUntil("cart", () -> texts(carScreen).contains("巧克力威化"));
        // Row 1 of the cart's expandable list holds the goods added above; one plus there makes
        // the cart count 2.
        tap(row(carScreen.findViewById(R.id.elv_car_info), 1), R.id.btn_car_plu, 1);
        // After resume the screen shows the count the cart screen left, 2, instead of the 1 it had
        // set itself.
        first.resume();
        assertEquals("2", text(first.get().getWindow().getDecorView(), R.id.num_text));
        // Four more adds from 2 would reach 6. Three succeed up to the limit of 5, and the fourth
        // is refused with the stock toast.
        tap(first.get().getWindow().getDecorView(), R.id.add_btn, 4);
        assertEquals(5, cart("0", "11", "1002"));
        assertEquals("抱歉！库存量已不足", ShadowToast.getTextOfLatestToast());
        // Nothing from the other shop's screen reached the cart, so the resumed screen added only
        // its own goods.
        assertEquals(0, cart("0", "12", "1201"));
    }

    /** Job 6: a keyword lists the shop's matching goods; pull up asks for the next page. */
    @Test
    public void searchListsMatchesAndPagesOnPullUp() {
        // A second search screen for another shop runs while this one is paused. After resume, the
        // add below must still land under shop 11.
        ActivityController<SearchGoodActivity> c = start(SearchGoodActivity.class, "shop_id", "11", "sort_id", "-2", "order_type", "1");
        SearchGoodActivity search = c.get();
        c.pause();
        open(SearchGoodActivity.class, "shop_id", "12", "sort_id", "121", "order_type", "2");
        c.resume();
        ((EditText) search.findViewById(R.id.toolbar_title)).setText("ml");
        search.findViewById(R.id.toolbar_right_txt).performClick();
        // The keyword matches three goods on the first page; the pull asks for more and gets the
        // no-more toast.
        waitUntil("found", () -> rows(search, R.id.pull_refresh) == 3);
        assertTrue(texts(search).contains("矿泉水550ml") && texts(search).contains("生抽500ml"));
        pull(search.findViewById(R.id.pull_refresh));
        waitUntil("end", () -> "没有更多商品".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(list(search.findViewById(R.id.pull_refresh)), 0), R.id.commodity_sub_add, 1);
        assertEquals(1, cart("0", "11", "1005"));
    }

    /** Job 7: goods 1002 (limit 5) in each adapter that checks it, units already in the cart counted once. */
    @Test
    public void purchaseLimitOfFiveCountsEachUnitOnce() throws Exception {
        // Each part checks goods 1002 through a different adapter, with units already in the cart
        // counted toward the limit.
        ShopDetailActivity shop = open(ShopDetailActivity.class, "shop_id", "11");
        waitUntil("shop", () -> texts(shop).contains("巧克力威化"));
        View w = row(shop.findViewById(R.id.listView), 0).findViewById(R.id.commodity2);
        assertLimit(w, () -> cart("0", "11", "1002"));
        // Two minus taps bring the 5 units down to 3, which the list screen then starts from.
        tap(w, R.id.commodity_sub, 2);
        assertEquals(3, cart("0", "11", "1002"));

        CommodityListActivity list = open(CommodityListActivity.class, "sort_id", "111", "sort_name", "休闲零食", "shop_id", "11");
        waitUntil("goods", () -> rows(list, R.id.gridView2) == 4);
        ShadowToast.reset();
        // From 3, two adds reach 5 and the third is refused. The toast was reset first, so the
        // refusal toast must come from this screen.
        tap(row(list(list.findViewById(R.id.gridView2)), 1), R.id.commodity_sub_add, 3);
        assertEquals(5, cart("0", "11", "1002"));
        assertEquals("抱歉！库存量已不足", ShadowToast.getTextOfLatestToast());

        // Clearing the whole cart table lets the recommended grid start its own limit check from
        // zero.
        new Delete().from(ShopCarDB.class).execute();
        CommodityDetailActivity detail = open(CommodityDetailActivity.class, "shop_id", "11", "good_id", "1001");
        waitUntil("recommended", () -> texts(detail).contains("巧克力威化"));
        assertLimit(row(detail.findViewById(R.id.gridView), 2), () -> cart("0", "11", "1002"));

        // the cart screen's plus takes it past the limit; the goods screens then add no more
        registerDevice();
        // The cart screen is opened after registerDevice, and it lists the 5 units left by the
        // detail grid.
        ShopCarActivity cartScreen = open(ShopCarActivity.class);
        waitUntil("cart", () -> texts(cartScreen).contains("巧克力威化"));
        // The cart screen's plus goes past 5. Each goods screen below must refuse further adds, so
        // the count stays at 6.
        cartScreen.findViewById(R.id.btn_car_plu).performClick();
        assertEquals(6, cart("0", "11", "1002"));
        tap(row(detail.findViewById(R.id.gridView), 2), R.id.commodity_sub_add, 1);
        tap(row(list(list.findViewById(R.id.gridView2)), 1), R.id.commodity_sub_add, 1);
        tap(w, R.id.commodity_sub_add, 1);
        assertEquals(6, cart("0", "11", "1002"));
    }

    /** Logged out, the heart opens the login screen and sends no favourite request; after login the page reloads. */
    @Test
    public void favouriteWhenLoggedOutOpensLoginAndSendsNothing() {
        // Only registerDevice runs here and no login, so the heart cannot send a favourite and
        // must ask for login.
        registerDevice();
        ShopDetailActivity shop = open(ShopDetailActivity.class, "shop_id", "11");
        waitUntil("shop", () -> texts(shop).contains("全部商品(10)"));
        // Everything the server prints while these steps run ends up in log and is searched after
        // the block.
        String log = serverLog(() -> {
            shop.findViewById(R.id.imageButton).performClick();
            Intent login = next(shop, LoginActivity.class);
            // The login screen is started with this int extra; the test only compares it to the
            // value the shop screen sets.
            assertEquals(100, login.getIntExtra("FROMESHOP", 0));
            logInDemoUser();
            // Feeds a successful login result back to the shop screen, as if the login screen had
            // finished.
            shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login", true));
            // captured is the stream serverLog is filling right now, so this wait sees the
            // requests printed so far.
            waitUntil("reloaded", () -> captured.toString().contains("merchant.index"));
            settle();
        });
        // log is passed as the failure message, so a failing run shows every request it captured.
        assertFalse(log, log.contains("favorite.add"));
        assertEquals(R.drawable.like_normal, image(shop.findViewById(R.id.imageButton)));
    }

    /** An empty keyword, by the button or a pull down, sends nothing and says so; the next real search (a pull down) is the only request. */
    @Test
    public void searchWithEmptyKeywordSendsNothing() {
        SearchGoodActivity search = open(SearchGoodActivity.class, "shop_id", "11", "sort_id", "-2", "order_type", "1");
        String log = serverLog(() -> {
            // With the keyword box still empty, the button shows the empty-search toast. The toast
            // is reset so the pull down must raise it again on its own.
            search.findViewById(R.id.toolbar_right_txt).performClick();
            assertEquals("搜索不能为空哦！", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            pullDown(search.findViewById(R.id.pull_refresh));
            assertEquals("搜索不能为空哦！", ShadowToast.getTextOfLatestToast());
            ((EditText) search.findViewById(R.id.toolbar_title)).setText("水");
            // A one-character keyword followed by a pull down is the only real search in this
            // block.
            pullDown(search.findViewById(R.id.pull_refresh));
            waitUntil("found", () -> rows(search, R.id.pull_refresh) == 1);
        });
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // every occurrence. For example, "x goods.search" splits into two parts, giving 1.
        assertEquals(log, 1, log.split("goods.search", -1).length - 1);
    }

    // ---- helpers ----

    private static ByteArrayOutputStream captured;

    /**
     * Returns the activity after setup and a settle, with its first layout and queued work done.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        return start(c, extras).get();
    }

    /**
     * extras must come in pairs; an odd count throws ArrayIndexOutOfBoundsException when it reads
     * extras[k + 1]. setup drives the activity through create, start and resume and makes it
     * visible.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> c, String... extras) {
        Intent i = new Intent(app(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        settle();
        return a;
    }

    /** Lets queued work and a layout pass run. */
    private static void settle() {
        // Idling the paused main looper for 100 ms also runs delayed posts that fall within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The wrapper must be a ViewGroup whose child at index 1 is an AbsListView; any other layout
     * throws ClassCastException.
     */
    private static AbsListView list(View wrapper) {
        return (AbsListView) ((ViewGroup) wrapper).getChildAt(1);
    }

    /**
     * Settles first so layout has created child views. The adapter position is then turned into a
     * child index, so a row scrolled off screen yields null.
     */
    private static View row(View list, int pos) {
        settle();
        AbsListView lv = (AbsListView) list;
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /**
     * Returns -1 while the view or its adapter is missing, so a waitUntil on an exact count keeps
     * polling instead of matching.
     */
    private static int rows(Activity a, int id) {
        View v = a.findViewById(id);
        AbsListView lv = v instanceof AbsListView ? (AbsListView) v : v == null ? null : list(v);
        return lv == null || lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /**
     * The view is looked up again for every tap, so a view replaced by a click handler is still
     * found.
     */
    private static void tap(View parent, int id, int times) {
        for (int k = 0; k < times; k++) {
            parent.findViewById(id).performClick();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int image(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns null-safe checks nothing: with no started intent the component lookup throws, and
     * the intent is consumed either way.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The rows of the list popup showing, 0 when none shows. */
    private static int shown() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? 0 : ((ListView) pop.getContentView().findViewById(R.id.list_spinner)).getCount();
    }

    /** Taps the row of the open picker popup that shows the name. */
    private static boolean pick(String name) {
        // Rows are built fresh from the adapter and not read from visible children, so off-screen
        // entries are found too. The click fires only a listener the adapter set on the row view
        // itself.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop == null || !pop.isShowing() ? null : pop.getContentView().findViewById(R.id.list_spinner);
        for (int k = 0; lv != null && lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++) {
            View item = lv.getAdapter().getView(k, null, lv);
            if (name.equals(text(item, R.id.spinner_text))) {
                item.performClick();
                return true;
            }
        }
        return false;
    }

    /** Five units go in one by one; the sixth is refused. */
    private static void assertLimit(View slot, Callable<Integer> inCart) throws Exception {
        // Five taps must all succeed with no stock toast yet. The sixth must leave the count at 5
        // and raise the toast.
        tap(slot, R.id.commodity_sub_add, 5);
        assertEquals(5, (int) inCart.call());
        assertNotEquals("抱歉！库存量已不足", ShadowToast.getTextOfLatestToast());
        tap(slot, R.id.commodity_sub_add, 1);
        assertEquals(5, (int) inCart.call());
        assertEquals("抱歉！库存量已不足", ShadowToast.getTextOfLatestToast());
    }

    /**
     * executeSingle gives one matching row or null. A missing row counts as 0, which lets tests
     * assert that nothing was added.
     */
    private static int cart(String userId, String shopId, String goodsId) {
        ShopCarDB row = new Select().from(ShopCarDB.class)
                .where("shopId = ? and goodsId = ? and userId = ?", shopId, goodsId, userId).executeSingle();
        return row == null ? 0 : row.goodsNums;
    }

    /** What the replacement server logs while the steps run (one line a request). */
    private static String serverLog(Runnable steps) {
        // System.out is swapped for an auto-flushing stream so printed lines appear at once. The
        // finally block restores it even when an assertion inside the steps fails.
        PrintStream out = System.out;
        // The stream is kept in a static field so steps can read the partial log while they run.
        captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    /** A finger pull up at the end of a PullToRefresh wrapper, after scrolling its content to the end. */
    private static void pull(View wrapper) {
        // The content is scrolled to its end first, because a pull up is taken as a load-more only
        // at the bottom. A ScrollView scrolls by its child's height; a list selects its last
        // position.
        View content = ((ViewGroup) wrapper).getChildAt(1);
        if (content instanceof ScrollView) {
            content.scrollTo(0, ((ScrollView) content).getChildAt(0).getHeight());
        } else {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        }
        settle();
        // Starts at y 300 and moves up by 150 dp in pixels. With a density of 2, for example, the
        // drag ends at y 0.
        drag(wrapper, 300, 300 - 150 * wrapper.getResources().getDisplayMetrics().density);
    }

    /** A finger pull down at the start of a PullToRefresh wrapper. */
    private static void pullDown(View wrapper) {
        // Moves down by 150 dp from y 100. With a density of 1 it ends at y 250.
        drag(wrapper, 100, 100 + 150 * wrapper.getResources().getDisplayMetrics().density);
    }

    private static void drag(View wrapper, float y, float to) {
        // One down time is shared by all events, which are spaced 10 ms apart: down, a move to the
        // midpoint, a move to the end, then up. For 300 to 150 the midpoint is 225.
        long t = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (y + to) / 2, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private static String texts(Activity a) {
        // Returns the screen's joined text from StartTest, which the tests search with contains.
        return StartTest.screenText(a);
    }
}
