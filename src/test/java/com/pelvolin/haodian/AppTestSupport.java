/*
 * Provides the shared set-up for the app's Robolectric tests. Once per test class it makes sure
 * the in-JVM stub server is running. Before each test it drops the cached singletons and puts the
 * device at a fixed GPS fix. Subclasses then use registerDevice or logIn to drive the real welcome
 * and login screens. They use waitUntil to pump the main looper until answers from the server's
 * threads have been handled.
 */
package com.pelvolin.haodian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.android.mylibrary.utils.PreferencesUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.android.mylibrary.utils.SharePreferenceUtil;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.network.ApiService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubserver.ShopServer;

/**
 * Shared set-up for the app's tests: the replacement server runs in this JVM, every test starts as a fresh
 * process would (the app's singletons are dropped), and the device stands in the seed's first area.
 */
public abstract class AppTestSupport {
    /**
     * Fixed coordinates that freshProcess gives as the GPS last known fix before every test.
     */
    public static final double LAT = 39.9087;
    public static final double LNG = 116.3975;

    @BeforeClass
    public static void startServer() {
        ShopServer.ensureStarted();
    }

    @Before
    public void freshProcess() throws Exception {
        // Nulling these static fields by reflection means the next getInstance call cannot return
        // an object built for an earlier test's application, which would carry over its
        // preferences, API client and EventBus subscribers.
        setStatic(PreferencesUtil.class, "mPreferenceUtils", null);
        setStatic(SharePreferenceUtil.class, "mPreferenceUtils", null);
        setStatic(ApiService.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // animations left running by an earlier test would keep new ones from getting frames
        ValueAnimator.clearAllAnimations();
        // This runs on every test because a test may move the device with setLocation.
        setLocation(LAT, LNG);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static PreferencesUtil prefs() {
        return PreferencesUtil.getInstance(app());
    }

    /**
     * Enables the GPS provider and stores one last known fix stamped with the current time; no
     * updates are streamed, so code reading this location sees only this fix.
     */
    protected static void setLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The launcher's first start: registers this device with the server (appkey and appcert stored). */
    protected static void registerDevice() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Registration finishes on the server's answer, off the main thread, so the stored appkey
        // turning non-empty is the only signal waited on.
        waitUntil("appkey stored", () -> !"".equals(prefs().getAppKey()));
        // the splash animation ends and opens the home screen; that start is taken off the queue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(welcome).getNextStartedActivity();
    }

    /** Registers the device and logs in through the login screen, as a user does. */
    protected static void logIn(String mobile, String password) {
        registerDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edi_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edi_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Success is seen only as a non-empty user id in preferences; a wrong password makes this
        // time out after 15 seconds.
        waitUntil("logged in", () -> !"".equals(prefs().getUserId()));
    }

    /** The seed's demo user. */
    protected static void logInDemoUser() {
        logIn("13800000000", "123456");
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on other threads). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // Each round idles the main looper so callbacks posted from other threads run, then checks
        // the condition, then sleeps 10 ms. An exception from the condition becomes an
        // AssertionError labelled with what; a 15-second timeout fails the test.
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on c itself, not inherited ones. The null
        // target in set works because the field is static.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
