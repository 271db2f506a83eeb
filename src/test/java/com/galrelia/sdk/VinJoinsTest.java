package com.galrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;
import com.galrelia.sdk.views.weidgets.ActivityWebDialog;
import com.galrelia.sdk.views.weidgets.FloatWindow;
import com.galrelia.sdk.views.weidgets.FloatingBallView;
import com.galrelia.sdk.views.weidgets.ScanWebDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xingpan.sdk.XpJni;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The Vin SDK's values and parts as the SDK's answers join them: where a value is read and where a part starts. */
@RunWith(RobolectricTestRunner.class)
public class VinJoinsTest {
    static final String HIDDEN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    static final String URL = "https://pages.game.test/center";

    final VinSdkTest.Recorder game = new VinSdkTest.Recorder();
    Application app;
    Activity activity;

    public static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    /** The snaps that a floating ball queued on its one worker end: one left waiting would move the ball on the next test's main looper. */
    public static void endSnaps(ThreadPoolExecutor snaps) throws InterruptedException {
        if (snaps != null) {
            snaps.shutdownNow();
            assertTrue(snaps.awaitTermination(1, TimeUnit.MINUTES));
        }
    }

    /**
     * A new process: the SDK's values that these joins set, the device-id cache, the floating ball and the pages kept
     * after login as they start. The ball's snaps end first.
     */
    public static void restart() throws Exception {
        for (String name : new String[]{"deviceId", "altDeviceId"}) set(DeviceIdCache.Holder.INSTANCE, name, null);
        for (String name : new String[]{"fetched", "initialized"}) set(DeviceIdCache.Holder.INSTANCE, name, false);
        Object ball = field(FloatWindow.getInstance(), "floatView").get(FloatWindow.getInstance());
        endSnaps(ball == null ? null : (ThreadPoolExecutor) field(ball, "executor").get(ball));
        for (String name : new String[]{"windowManager", "floatView", "layoutParams"}) set(FloatWindow.getInstance(), name, null);
        ConfigHolder.config = null;
        SdkReferHelper.enabled = SdkReferHelper.debugMode = false;
        HostActivity.hiddenService = null;
        EventReporter2.getInstance().flush();
        LoginManager2.getInstance().clearPendingEntry();
    }

    /**
     * Where init stops in a test: after the privacy policy, on the io thread, its device-id step reads the device id
     * under the hidden preference key where that step's 48-hour timer has just put its long. Runs init, waits for that
     * stop and gives it.
     */
    public static Throwable deviceIdStop(ThrowingRunnable init) throws Throwable {
        CompletableFuture<Throwable> stop = new CompletableFuture<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (Arrays.toString(e.getStackTrace()).contains("PrivacyCallback")) stop.complete(e);
        });
        try {
            init.run();
            shadowOf(Looper.getMainLooper()).idle();
            return stop.get(30, TimeUnit.SECONDS);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Before
    public void setUp() throws Exception {
        restart();
        VinSdkTest.channelConfig();
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.getInstance().init(app);
        VinCore.sdkPlatform = null;
        GameServer.requests.clear();
        GameServer.answer = "{}";
        ApiPaths.loginPath = GameServer.url("login");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VinSdk.getInstance().registerSdkCallback(game);
        CoreData.getInstance().refreshSDKActivity(activity);
    }

    /** The values set here stay out of the other tests' way: a floating ball left on would be seen by the next one. */
    @After
    public void tearDown() throws Exception {
        restart();
    }

    @Test
    public void theDeviceIdTheIdServiceAnswersIsReadBackAfterARestart() throws Exception {
        new CallbackWrapper(app).onSuccess("a1b2-c3d4");
        restart();
        assertEquals("a1b2-c3d4", DeviceIdCache.getDeviceId(app));
    }

    @Test
    public void theQuickLoginFindsTheLastAccountAmongTheSavedOnesAndSendsItsLogin() throws Exception {
        // the accounts' table and columns are hidden: the test hands the saved account in as the table answers the
        // query for all of them, every column under one name (a number, as some are); the hidden query by uid has no
        // place for its argument
        MatrixCursor saved = new MatrixCursor(new String[]{HIDDEN});
        saved.addRow(new Object[]{"1001"});
        set(AccountStore2.getInstance(), "database", SQLiteDatabase.create((db, driver, table, query) -> saved));
        AccountStore.setLastAccount(app, "1001");
        ((VinCore) VinSdk.getInstance()).l(activity);
        // its login goes out (the body's keys are hidden), and the refusal that answers it shows in a toast whose
        // layout is hidden
        assertThrows(Resources.NotFoundException.class, () -> GameServer.waitFor(() -> false));
        assertTrue(GameServer.requests.get(0).startsWith("/login"));
    }

    @Test
    public void aPaidOrderIsLoggedOnceTheConfigTurnsTheSwitchOn() throws Exception {
        VinSdkTest.platformReady();
        // the trackers look their libraries up under hidden class names: Firebase is handed in as found
        Field firebase = Class.forName("com.galrelia.sdk.ad.dmp.FirebaseTracker$Holder").getDeclaredField("INSTANCE");
        firebase.setAccessible(true);
        set(firebase.get(null), "available", true);
        ActionLogImp.applicationOnCreate(app);
        List<String> events = FirebaseAnalytics.getInstance(app).events;
        events.clear();
        SdkCallback answer = CoreData.getInstance().getListener();
        answer.onPay(new SdkResult.PayResult(0, SdkResult.MSG_SUCCESS));
        ConfigHolder.update(new JSONObject().put(HIDDEN, 1));
        answer.onPay(new SdkResult.PayResult(0, SdkResult.MSG_SUCCESS));
        assertEquals(1, events.size());
    }

    @Test
    public void aConfigAnswerWithAnUpdateHoldsTheLoginBackAndStopsAtItsHiddenFileNameRule() throws Exception {
        VinSdkTest.platformReady();
        // every key of the update is hidden: the url lands in its force flag too, so it is due; the rule that names
        // the file stands behind a hidden value: no name, no file
        JSONObject update = new JSONObject().put(HIDDEN, "https://files.game.test/game.apk");
        assertThrows(NullPointerException.class, () -> ConfigHolder.update(new JSONObject().put(HIDDEN, update)));
        VinSdk.getInstance().login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[init 0, login -1]", game.calls.toString());
    }

    @Test
    public void afterLoginTheBallShowsAndItsTapOpensItsPage() throws Exception {
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CoreData.getInstance().refreshSDKActivity(host);
        ConfigHolder.config = new JSONObject().put(HIDDEN, URL);
        UserInfo user = new UserInfo("player");
        user.setToken("t-1");
        CoreData.getInstance().setUser(user);
        // the ball's and the red point's pages stand under one hidden key: the red point's view, next, inflates a
        // hidden layout
        assertThrows(Resources.NotFoundException.class, () -> LoginManager2.getInstance().notifyLoginResult());
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
        FloatingBallView ball = (FloatingBallView) views.get(views.size() - 1);
        assertTrue(ball.isAttachedToWindow());
        long now = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityWebDialog);
        assertEquals("[login 0]", game.calls.toString());
    }

    @Test
    public void thePageTheLoginAnswerKeepsShowsInItsDialogAtItsAddress() throws Exception {
        UserInfo user = new UserInfo("player");
        user.setToken("t-1");
        CoreData.getInstance().setUser(user);
        LoginManager2.getInstance().setPendingEntry(EventReporter2.LoginReportType.ICON, URL);
        // the dialog's layout is hidden: it stops as it is created, where it would load the address it keeps
        assertThrows(Resources.NotFoundException.class, () -> LoginManager2.getInstance().notifyLoginResult());
        ScanWebDialog dialog = EventReporter2.getInstance().getEntries(EventReporter2.LoginReportType.ICON).get(0);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(URL, field(dialog, "url").get(dialog));
        assertEquals("[login 0]", game.calls.toString());
    }

    @Test
    public void aSecondPageForTheSameEntryGoesToTheDialogKeptForIt() throws Exception {
        EventReporter2 pages = EventReporter2.getInstance();
        assertThrows(Resources.NotFoundException.class, () -> pages.report(activity, EventReporter2.LoginReportType.NOTICE, 0, URL));
        ScanWebDialog dialog = pages.getEntries(EventReporter2.LoginReportType.NOTICE).get(0);
        assertThrows(Resources.NotFoundException.class, () -> pages.report(activity, EventReporter2.LoginReportType.NOTICE, 0, URL + "/2"));
        assertEquals(dialog, pages.getEntries(EventReporter2.LoginReportType.NOTICE).get(0));
        assertEquals(URL + "/2", field(dialog, "url").get(dialog));
    }
}
