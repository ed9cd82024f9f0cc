package com.pelvolin.haodian;

import static com.pelvolin.haodian.HomeTest.clickUp;
import static com.pelvolin.haodian.HomeTest.findText;
import static com.pelvolin.haodian.HomeTest.idle;
import static com.pelvolin.haodian.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.pelvolin.haodian.activitys.BannerActivity;
import com.pelvolin.haodian.activitys.CollectShopActivity;
import com.pelvolin.haodian.activitys.EventDetailActivity;
import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.LocationActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.MyCallFeeActivity;
import com.pelvolin.haodian.activitys.MyCallRecordActivity;
import com.pelvolin.haodian.activitys.OrderConfirmActivity;
import com.pelvolin.haodian.activitys.SearchGoodsActivity;
import com.pelvolin.haodian.activitys.SearchHistoryActivity;
import com.pelvolin.haodian.activitys.SearchShopActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCategoryActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.activitys.ShopIndexActivity;
import com.pelvolin.haodian.activitys.WebViewActivity;
import com.pelvolin.haodian.api.ApiConfig;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.fragments.NearShopFragment;
import com.pelvolin.haodian.mvp.db.ShopCarDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import stubserver.State;

/** The web screens' native side: the route and signed headers they load, their link routes and bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppTestSupport {
    /**
     * JSON params for shop 11, used inside index.shop and goods.search links.
     */
    private static final String SHOP_11 = "{\"shop_id\":\"11\",\"shop_name\":\"便民超市(天安门店)\"}";

    @Before
    public void device() {
        // Runs before each test so assertLoads can rebuild the signature from a stored appkey and
        // appcert.
        registerDevice();
    }

    @Test
    public void activityPageAddsGoodsWithinTheirLimitAndOrdersWhenLoggedIn() throws Exception {
        String href = link("active.index", "{\"title\":\"新人专享\",\"showCart\":\"1\"}");
        BannerActivity page = start(BannerActivity.class, "href", href, "isShowCar", "1").get();
        WebView web = web(page);
        assertLoads(web, href);
        assertTrue(StartTest.screenText(page).startsWith("新人专享"));

        String goods = "{\"goods_id\":\"1002\",\"goods_name\":\"巧克力威化\",\"goods_limit\":\"5\",\"goods_price\":\"12.80\",\"shop_id\":\"11\"}";
        // Six adds against a goods_limit of 5: the sixth is refused with a toast, so the cart row
        // stored under userId "0" holds 5.
        for (int i = 0; i < 6; i++) {
            bridge(web).addCart(goods);
        }
        assertEquals(5, new Select().from(ShopCarDB.class).where("goodsId = ? and userId = ?", "1002", "0").<ShopCarDB>executeSingle().goodsNums);
        assertEquals("商品超过最大数量", ShadowToast.getTextOfLatestToast());
        // The cart bar shows the count and the total, 5 × 12.80 = 64.00.
        assertTrue(StartTest.screenText(page).contains("5 | ¥64.00"));

        prefs().setUserId("1");
        String checkout = link("cart.checkout", "{\"shop_id\":\"11\",\"is_login\":\"1\"}");
        // Once a user id is stored, checkout opens OrderConfirmActivity with the link passed on
        // unchanged.
        bridge(web).checkout(checkout);
        assertEquals(checkout, next(page, OrderConfirmActivity.class).getStringExtra("href"));

        tap(web, link("index.shop", SHOP_11));
        // A shop link opens ShopActivity; only the href's scheme and route prefix are checked
        // here.
        assertTrue(next(page, ShopActivity.class).getStringExtra("href").startsWith("Pelvolin://index.shop/"));
        String event = link("active.weekend", "{\"title\":\"周末满减\"}");
        tap(web, event);
        assertEquals(event, next(page, EventDetailActivity.class).getStringExtra("href"));

        shadowOf(web).pushEntryToHistory(ApiConfig.LOCATIONURL);
        shadowOf(web).pushEntryToHistory("http://app.shop.example/app.php?s=/goods/1002.html");
        // With two history entries pushed, the first back press calls goBack once and keeps the
        // screen; the next press finishes it.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // a title with & and + in it shows whole
        String sale = link("active.index", "{\"title\":\"满50减10&包邮+赠品\"}");
        // link() URL-encodes the JSON, so & becomes %26 and + becomes %2B. The title on screen
        // must decode back whole, not cut at & and not with + turned into a space.
        assertTrue(StartTest.screenText(start(BannerActivity.class, "href", sale).get()).startsWith("满50减10&包邮+赠品"));
    }

    @Test
    public void pagesGetTheLocationTheHomeFound() throws Exception {
        // HomeActivity is set up alone so it runs its own location lookup; the nearby shop's name
        // appearing shows the lookup finished.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("home located", () -> StartTest.screenText(home).contains("便民超市(天安门店)"));
        BannerActivity page = start(BannerActivity.class, "href", link("active.index", "{}")).get();
        // getLocation returns JSON text whose lat and lng must equal String.valueOf(LAT) and
        // String.valueOf(LNG), the values behind the home screen.
        com.alibaba.fastjson.JSONObject location = com.alibaba.fastjson.JSON.parseObject(bridge(web(page)).getLocation());
        assertEquals(String.valueOf(LAT), location.getString("lat"));
        assertEquals(String.valueOf(LNG), location.getString("lng"));
    }

    @Test
    public void eventPageOrderWhenLoggedOutOpensLoginAndReloadsOnReturn() throws Exception {
        prefs().setUserId("1");
        String href = link("active.weekend", "{\"title\":\"周末满减\"}");
        ActivityController<EventDetailActivity> controller = start(EventDetailActivity.class, "href", href);
        WebView web = web(controller.get());
        assertLoads(web, href);
        assertTrue(StartTest.screenText(controller.get()).startsWith("周末满减"));

        // An is_login of "0" in the checkout link clears the stored user id and opens
        // LoginActivity, although a user id was set before.
        bridge(web).checkout(link("cart.checkout", "{\"shop_id\":\"11\",\"is_login\":\"0\"}"));
        next(controller.get(), LoginActivity.class);
        assertEquals("", prefs().getUserId());
        // The blank page is loaded first so the next assertLoads can only pass if resuming loads
        // the route again.
        web.loadUrl("about:blank");
        controller.pause().resume();
        assertLoads(web, href);
    }

    @Test
    public void webViewScreenLoadsTheExternalUrl() {
        WebViewActivity page = start(WebViewActivity.class, "href", "http://app.shop.example/app.php", "title", "服务说明").get();
        assertEquals("http://app.shop.example/app.php", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(StartTest.screenText(page).startsWith("服务说明"));

        // the device location goes to the app's own pages only, not to other sites a banner links to
        Map<String, Boolean> granted = new HashMap<>();
        WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        // Each callback records the origin's answer: the app's own host is granted the location
        // and the other site is refused.
        chrome.onGeolocationPermissionsShowPrompt("https://app.shop.example", (origin, allow, retain) -> granted.put(origin, allow));
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.com", (origin, allow, retain) -> granted.put(origin, allow));
        assertEquals(Boolean.TRUE, granted.get("https://app.shop.example"));
        assertEquals(Boolean.FALSE, granted.get("https://www.example.com"));
    }

    @Test
    public void webViewScreenOnAnOldDeviceShowsImagesOnceThePageHasLoaded() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 18 only while the screen is created and is restored in finally, so
        // later tests see the real level even if setup throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        WebViewActivity page;
        try {
            page = start(WebViewActivity.class, "href", "http://app.shop.example/app.php", "title", "服务说明").get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        WebView web = web(page);
        // At that level images start blocked and are switched on once progress reaches 100.
        assertFalse(web.getSettings().getLoadsImagesAutomatically());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(web.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void webShopPageSearchesItsGoodsAndTheirLinksOpenTheShop() throws Exception {
        String href = link("index.shop", SHOP_11);
        ShopIndexActivity shop = start(ShopIndexActivity.class, "href", href).get();
        // This screen's WebView is found by R.id.webView rather than through webViewContainer as
        // web() does.
        WebView web = shop.findViewById(R.id.webView);
        assertLoads(web, href);
        assertTrue(StartTest.screenText(shop).startsWith("便民超市(天安门店)"));
        shop.findViewById(R.id.toolbar_right_img).performClick();
        // The right toolbar icon asks the page to search by loading a javascript: URL that calls
        // its searchGoods().
        assertEquals("javascript:searchGoods()", shadowOf(web).getLastLoadedUrl());
        String search = link("goods.search", SHOP_11);
        bridge(web).searchGoodsResult(search);
        assertEquals(search, next(shop, SearchGoodsActivity.class).getStringExtra("href"));
        // No user id is stored in this test, so shopFavorite opens LoginActivity.
        bridge(web).shopFavorite(href);
        next(shop, LoginActivity.class);

        SearchGoodsActivity goods = start(SearchGoodsActivity.class, "href", search).get();
        WebView results = goods.findViewById(R.id.webView);
        assertLoads(results, search);
        ((EditText) goods.findViewById(R.id.toolbar_title)).setText("威化");
        goods.findViewById(R.id.toolbar_right_txt).performClick();
        // The typed keyword is quoted into the script call, giving searchShopByKeyword('威化').
        assertEquals("javascript:searchShopByKeyword('威化')", shadowOf(results).getLastLoadedUrl());
        tap(results, href);
        // A shop link on the results page opens ShopDetailActivity with the link passed on
        // unchanged.
        assertEquals(href, next(goods, ShopDetailActivity.class).getStringExtra("href"));
    }

    @Test
    public void shopListPagesLoadTheirRouteAndOpenTheShop() throws Exception {
        String category = link("index.categoryshop", "{\"category_id\":\"1\",\"category_name\":\"便利超市\",\"area_id\":\"101\"}");
        ShopCategoryActivity shops = start(ShopCategoryActivity.class, "href", category).get();
        assertOpensShop(shops, category, "便利超市");
        WebView web = shops.findViewById(R.id.webView);
        // A load error (code -2) replaces the page with the bundled 404.html, and the assertion
        // below also checks that this asset calls the bridge's reload404().
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", ApiConfig.LOCATIONURL);
        // The \A delimiter makes Scanner return the whole asset as one token.
        String page = new Scanner(app().getAssets().open("404.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shadowOf(web).getLastLoadedUrl().equals("file:///android_asset/404.html") && page.contains("window.Pelvolin.reload404()"));
        String search = link("index.searchshop", "{\"keywords\":\"\"}");
        assertOpensShop(start(SearchShopActivity.class, "href", search).get(), search, "");
        // The URL-encoded form of {"is_login":"1"}; the favourite and history screens take no
        // extras and build their routes themselves.
        String login = "/?json_params=%7B%22is_login%22%3A%221%22%7D";
        assertOpensShop(start(CollectShopActivity.class).get(), "Pelvolin://user.favorite" + login, "我的收藏");
        assertOpensShop(start(SearchHistoryActivity.class).get(), "Pelvolin://user.history" + login, "浏览记录");
    }

    @Test
    public void phoneTopUpTakesNumbersFromTheContactPicker() throws Exception {
        ActivityController<MyCallFeeActivity> controller = start(MyCallFeeActivity.class);
        MyCallFeeActivity fee = controller.get();
        WebView web = fee.findViewById(R.id.webView);
        assertLoads(web, "Pelvolin://user.telefare");
        // Registers Contacts under the contacts authority so the picked contact URI can be
        // resolved. The contact row gets its id from insert, and the phone row points to it
        // through contact_id.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("display_name", "张三");
        Uri contact = app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
        values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContentUris.parseId(contact));
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "139 0000 0001");
        app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);

        // getTel starts an ACTION_PICK on the contacts URI.
        bridge(web).getTel();
        Intent pick = shadowOf(fee).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The result is delivered between pause and resume. The screen then passes the contact's
        // number, spaces kept, to the page's puttel().
        controller.pause();
        shadowOf(fee).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        controller.resume();
        assertEquals("javascript:puttel('139 0000 0001')", shadowOf(web).getLastLoadedUrl());

        tap(web, link("index.shop", SHOP_11));
        assertEquals(link("index.shop", SHOP_11), next(fee, ShopDetailActivity.class).getStringExtra("href"));
        // Tapping the view whose text is 记录 opens MyCallRecordActivity.
        clickUp(findText(fee.getWindow().getDecorView(), "记录"));
        next(fee, MyCallRecordActivity.class);
        MyCallRecordActivity records = start(MyCallRecordActivity.class).get();
        WebView list = records.findViewById(R.id.webView);
        assertLoads(list, "Pelvolin://user.telefarelist");
        tap(list, link("index.shop", SHOP_11));
        assertEquals(link("index.shop", SHOP_11), next(records, ShopDetailActivity.class).getStringExtra("href"));
    }

    @Test
    public void oldAreaChooserStoresTheFixAndAPickedCommunityOpensHome() throws Exception {
        LocationActivity chooser = start(LocationActivity.class).get();
        WebView web = chooser.findViewById(R.id.web_location);
        assertLoads(web, "Pelvolin://index.community/?json_params=%22%2522%2522%22");
        // Loading the chooser stores the latitude LAT in preferences.
        assertEquals(String.valueOf(LAT), prefs().getLatitude());
        String community = link("index.near", "{\"area\":\"天安门社区\",\"area_id\":\"101\"}");
        // A picked community's link is stored as the home href, then HomeActivity opens and the
        // chooser finishes.
        tap(web, community);
        assertEquals(community, prefs().getHref());
        next(chooser, HomeActivity.class);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void oldWebHomeLoadsItsRouteAndOpensShopSearchAndAreaChooser() throws Exception {
        String href = link("index.near", "{\"area\":\"天安门社区\",\"area_id\":\"101\"}");
        // NearShopFragment is hosted in a bare FragmentActivity. executePendingTransactions
        // creates its view before findViewById looks for the WebView.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NearShopFragment.newInstance(href)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        WebView web = host.findViewById(R.id.webView);
        assertLoads(web, href);
        tap(web, link("index.shop", SHOP_11));
        assertEquals(link("index.shop", SHOP_11), next(host, ShopIndexActivity.class).getStringExtra("href"));
        bridge(web).searchShopResult(link("index.searchshop", "{}"));
        // Runs pending main-looper work before the started activity is read.
        idle();
        next(host, SearchShopActivity.class);
        // Tapping the area name opens LocationActivity.
        clickUp(findText(host.getWindow().getDecorView(), "天安门社区"));
        next(host, LocationActivity.class);
    }

    /**
     * Checks a list screen: its route load, its title unless that is empty, and that a shop link
     * opens ShopDetailActivity with shop_id "11" read from the link's JSON.
     */
    private static void assertOpensShop(Activity screen, String href, String title) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        assertLoads(web, href);
        if (!title.isEmpty()) {
            assertTrue(StartTest.screenText(screen).startsWith(title));
        }
        tap(web, link("index.shop", SHOP_11));
        assertEquals("11", next(screen, ShopDetailActivity.class).getStringExtra("shop_id"));
    }

    /** The router page with the route in "paramter", signed with the device's appkey and appcert. */
    private static void assertLoads(WebView web, String href) {
        assertEquals(ApiConfig.LOCATIONURL, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(href, headers.get("paramter"));
        String cert = prefs().getAppCert();
        // SIGN is expected to be the MD5 of cert + appkey + NOISE + SIGNTIME + cert, compared
        // ignoring hex case. For example, cert "c", key "k", noise "n" and time "t" hash "ckntc".
        String plain = cert + prefs().getAppKey() + headers.get("NOISE") + headers.get("SIGNTIME") + cert;
        assertTrue(State.md5(plain).equalsIgnoreCase(headers.get("SIGN")));
        // The user agent must carry "C", the appkey and " android".
        assertTrue(web.getSettings().getUserAgentString().contains("C" + prefs().getAppKey() + " android"));
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, String... extras) {
        Bundle bundle = new Bundle();
        // Extras come as key, value pairs, so the list must have an even length.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtras(bundle)).setup();
    }

    /** The WebView a screen made in code inside its webViewContainer. */
    private static WebView web(Activity screen) {
        // The screen adds its WebView to webViewContainer in code, so it is taken as the
        // container's first child.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    private static JsonObjectBean bridge(WebView web) {
        // The bridge is the object the screen registered under the JavaScript name "Pelvolin".
        return (JsonObjectBean) shadowOf(web).getJavascriptInterface("Pelvolin");
    }

    /** The page follows a link. */
    private static void tap(WebView web, String link) {
        // The client must claim the link (return true), so the screen handles the route natively.
        // Idling then lets any start it posted run.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        idle();
    }

    private static String link(String host, String json) throws Exception {
        return "Pelvolin://" + host + "/?json_params=" + URLEncoder.encode(json, "UTF-8");
    }

    /** The device's contacts, as the contacts provider keeps them (a contact and its phone rows). */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database that lasts as long as the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table contacts (_id integer primary key, display_name text)");
            // data1 and contact_id are the column names behind Phone.NUMBER and Phone.CONTACT_ID,
            // so the app's phone query finds the number here.
            db.execSQL("create table data (_id integer primary key, contact_id integer, data1 text)");
            return true;
        }

        private static String table(Uri uri) {
            // Routes by the first path segment: "data" (the phone URI) goes to the data table,
            // everything else to contacts.
            return "data".equals(uri.getPathSegments().get(0)) ? "data" : "contacts";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A contact URI ending in an id replaces the selection with that id, so querying the
            // picked contact returns only that row. Phone queries keep the caller's selection and
            // args.
            if ("contacts".equals(table(uri)) && uri.getPathSegments().size() > 1) {
                selection = "_id = " + ContentUris.parseId(uri);
            }
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended; the first contact inserted gets
            // a URI ending in /1.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            // This provider reports no MIME type, and its delete and update change nothing and
            // return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
