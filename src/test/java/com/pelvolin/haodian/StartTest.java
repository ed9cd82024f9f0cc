/*
 * Drives the app's start in Robolectric. A WelcomeActivity that is built and set up registers the
 * device, and the appkey and appcert it stores decide whether a later start registers again. After
 * about two seconds of looper time it starts HomeActivity, which openNext then builds from the
 * captured intent. visible and screenText read back the result: visible returns the tab fragment
 * on show, and screenText joins the visible texts depth-first. Preferences are kept across steps,
 * so setUserId or setAppCert changes what later screens do.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolin.haodian.activitys.HomeActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.fragments.HomeFragment;
import com.pelvolin.haodian.fragments.OrderList1Fragment;
import com.pelvolin.haodian.fragments.PersonalFragment;
import com.pelvolin.haodian.fragments.ShopCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start (WelcomeActivity registers the device, then HomeActivity) and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /** Also the README's start command: it prints what the home screen shows. */
    @Test
    public void startRegistersDeviceThenShowsHomeForTheLocation() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits on a non-empty stored appkey instead of idling a fixed time; an empty appkey is
        // also what the refused case below checks for.
        waitUntil("appkey stored", () -> !"".equals(prefs().getAppKey()));
        assertFalse(prefs().getAppCert().isEmpty());
        // openNext idles out the welcome delay and builds HomeActivity from the very intent
        // welcome started, so home receives whatever extras welcome put in it.
        HomeActivity home = openNext(welcome).get();
        waitUntil("home data shown", () -> screenText(home).contains("进入店铺"));
        System.out.println("screen: " + screenText(home));

        // a second start, appkey stored, skips registration
        String appkey = prefs().getAppKey();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With an appkey already stored, two seconds of looper time are enough for HomeActivity to
        // be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(appkey, prefs().getAppKey());
    }

    @Test
    public void refusedRegistrationShowsServerMessageAndStays() {
        // a stale certificate left from an earlier install makes the server refuse the signature
        prefs().setAppCert("stale");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing was started and the appkey is still empty, so a refused signature leaves the
        // user on the welcome screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals("", prefs().getAppKey());
    }

    @Test
    public void tabsSwitchAndOrdersNeedLoginAndBackTwiceCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("appkey stored", () -> !"".equals(prefs().getAppKey()));
        ActivityController<HomeActivity> controller = openNext(welcome);
        HomeActivity home = controller.get();

        home.findViewById(R.id.btn_main_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home) instanceof ShopCarFragment);

        home.findViewById(R.id.btn_main_order).performClick();
        // With no user id stored, the order tab opens LoginActivity instead of switching, so
        // ShopCarFragment is still the one visible.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(visible(home) instanceof ShopCarFragment);

        home.findViewById(R.id.btn_main_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home) instanceof PersonalFragment);

        prefs().setUserId("1");
        // The pause/resume cycle runs between storing the id and the tap, so the order tab now
        // switches to OrderList1Fragment instead of opening login.
        controller.pause().resume();
        home.findViewById(R.id.btn_main_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home) instanceof OrderList1Fragment);

        home.findViewById(R.id.btn_main_near).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home) instanceof HomeFragment);

        // The first back press only shows the toast and leaves the activity running. The second
        // press follows with no looper time in between and finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** Lets the welcome animation end and starts the screen it opened. */
    static ActivityController<HomeActivity> openNext(WelcomeActivity welcome) {
        // Two seconds of virtual looper time let the welcome screen's delayed start run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("welcome opened nothing", next);
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /**
     * Returns the first fragment that is added and not hidden, in fragment manager order, or null
     * if there is none. The tab checks above expect every other tab to be hidden.
     */
    static Fragment visible(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // getFragments() can hold null entries, hence the null check.
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews, in layout order. */
    static String screenText(android.app.Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // trim() removes only whitespace, so two texts A and B give "A | B |": the last separator
        // keeps its bar.
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no empty " | " pairs appear.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order, which gives the layout order the screen
            // assertions match on.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
