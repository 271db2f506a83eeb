package com.fenterex;

import static com.fenterex.LoginRequestsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.ad.dmp.GravityReporter;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.core.MainThreadDispatcher;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;
import com.galrelia.sdk.GameServer;
import com.galrelia.sdk.HostActivity;
import com.nativebridge.NativeBridge;

import cn.gravity.android.GravityEngineSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The mengyou parts that start from the program's own path: the floating ball after login, the splash at init and the
 * GravityEngine tracker with the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class StartedPartsTest {
    static final String HIDDEN = NativeBridge.decode(new byte[]{}, new byte[]{});

    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();

    /** The game's configuration, with the value it ships under the hidden key that all its keys share. */
    static GameData config(String hiddenValue) throws Exception {
        GameData config = LSCoreJobsTest.config(null);
        ((Properties) field(GameData.class, "properties").get(config)).setProperty(HIDDEN, hiddenValue);
        return config;
    }

    @Before
    public void setUp() throws Exception {
        FloatingBallTest.freshBall();
        field(LoginManager.class, "instance").set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        LSCore.getInstance().removeCallback(game);
        HostActivity.hiddenService = null;
        ReportingTest.server(HIDDEN);
        field(GravityReporter.class, "available").set(GravityReporter.getInstance(), false);
        field(GravityReporter.class, "sdk").set(GravityReporter.getInstance(), null);
    }

    @Test
    public void afterLoginTheBallShowsItsTapOpensTheMenuAndTheGamesEndTakesItDown() throws Exception {
        // the ball asks for the window service under a hidden name
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        HostActivity activity = LSCoreJobsTest.start(HostActivity.class, game);
        UserInfo user = new UserInfo();
        user.setToken("token");
        CoreData.getInstance().setUser(user);
        LoginManager.getInstance().autoLogin();
        assertEquals(List.of("login:0"), game.calls);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        FloatingBallTest.waitFor(() -> windows.getViews().get(windows.getViews().size() - 1) instanceof EdgeFloatView);
        View ball = windows.getViews().get(windows.getViews().size() - 1);
        // the menu's page asks for the network under the same hidden name; its own address is hidden
        HostActivity.hiddenService = Context.CONNECTIVITY_SERVICE;
        FloatingBallTest.touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        FloatingBallTest.touch(ball, MotionEvent.ACTION_UP, 5, 5);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof WebViewDialog);
        assertTrue(menu.isShowing());
        LSCore.getInstance().onDestroy();
        assertFalse(ball.isAttachedToWindow());
    }

    @Test
    public void initAsksTheServerForItsSettingsShowsTheGamesSplashAndMakesThePlatformOnceItCloses() throws Exception {
        Activity activity = LSCoreJobsTest.start(Activity.class, game);
        GameServer.requests.clear();
        ReportingTest.server(GameServer.url("settings"));
        // the splash's time is under the hidden key that the privacy switch shares: init is driven from its SDK step,
        // past the privacy prompt, with the listener that GameCore hands it
        config("1500").setIsSplashShow(1);
        Constructor<?> next = Class.forName("com.fenterex.lib.core.PlatformInitListener").getDeclaredConstructor(GameCore.class);
        next.setAccessible(true);
        SdkInitializer.getInstance().platformInitListener = (BaseSdkInitializer.InitCallback) next.newInstance(LSCore.getInstance());
        SdkInitializer.getInstance().init(activity);
        LSCoreJobsTest.settle();
        assertTrue(GameServer.requests.contains("/settings "));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog);
        assertEquals(List.of(), game.calls);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(splash.isShowing());
        assertEquals(List.of("init:0"), game.calls);
    }

    @Test
    public void callsQueuedBeforeThePlatformRunWhenItIsMadeBeforeTheQueuesThreadWaits() throws Exception {
        MainThreadDispatcher queue = new MainThreadDispatcher();
        AtomicBoolean ran = new AtomicBoolean();
        queue.post(() -> ran.set(true));
        // the platform's listener stops the queue before the thread that GameCore starts has begun to wait
        queue.stopQueue();
        queue.start();
        queue.join(5000);
        assertTrue(ran.get());
    }

    @Test
    public void theGravityTrackerStartsWithThePlatformAndTracksARegisterLikeItsSiblings() throws Exception {
        Activity activity = LSCoreJobsTest.start(Activity.class, game);
        // its class and app id have hidden names: the class is present, the game configures an app id and a refer, and
        // the device id is stored under its hidden key as an earlier start left it
        field(GravityReporter.class, "available").set(GravityReporter.getInstance(), true);
        config("gravity-app").setRefer("refer");
        activity.getSharedPreferences(HIDDEN, Context.MODE_PRIVATE).edit().putString(HIDDEN, "device-1").commit();
        GameCore.sdkapi = new CorePlatform(activity, GameData.get(activity), CoreData.getInstance().getListener());
        ActionLogImp.logRegister(activity, "phone");
        GravityEngineSDK gravity = (GravityEngineSDK) field(GravityReporter.class, "sdk").get(GravityReporter.getInstance());
        assertEquals(List.of("register"), gravity.events);
    }
}
