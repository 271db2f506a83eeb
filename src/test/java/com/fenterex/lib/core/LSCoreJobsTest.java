package com.fenterex.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.fenterex.BackgroundExecutor;
import com.fenterex.CrashReporter;
import com.fenterex.PlaytimeReporter;
import com.fenterex.RateLimiter;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.platform.UC;
import com.fenterex.lib.service.OnlineService;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.galrelia.sdk.bean.LSLogActionData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each job of the mengyou SDK, driven from LSCore.getInstance() as the game's bridge drives it.
 * The game's configuration file is hidden (its asset name and keys decode to ""), so the tests hand GameData
 * the configuration the game would ship; every other step is the SDK's own.
 */
@RunWith(RobolectricTestRunner.class)
public class LSCoreJobsTest {
    /** The game's listener: it writes down each answer. */
    public static final class Recorder implements LSListener {
        public final List<String> calls = new ArrayList<>();
        public void exit() { calls.add("exit"); }
        public void init(int code, String msg) { calls.add("init:" + code); }
        public void login(int code, String msg) { calls.add("login:" + code); }
        public void logout() { calls.add("logout"); }
        public void payCancel() { calls.add("payCancel"); }
        public void paySuccess(int code, String msg) { calls.add("pay:" + code); }
    }

    private final Recorder listener = new Recorder();
    private final List<String> calls = listener.calls;
    private final LSCore core = LSCore.getInstance();
    private Activity activity;

    /** The game's configuration, as its config file would give it: privacy accepted there, and the channel class. */
    public static GameData config(String pfc) throws Exception {
        Constructor<GameData> constructor = GameData.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        GameData gameData = constructor.newInstance();
        Properties properties = new Properties();
        properties.setProperty("", "");
        Field field = GameData.class.getDeclaredField("properties");
        field.setAccessible(true);
        field.set(gameData, properties);
        field = GameData.class.getDeclaredField("gameData");
        field.setAccessible(true);
        field.set(null, gameData);
        gameData.setPfc(pfc);
        gameData.setGameId("1");
        return gameData;
    }

    public static Map<?, ?> lastSeen() throws Exception {
        Field lastSeen = RateLimiter.class.getDeclaredField("lastSeen");
        lastSeen.setAccessible(true);
        return (Map<?, ?>) lastSeen.get(null);
    }

    private static final List<Thread> workers = new CopyOnWriteArrayList<>();

    /**
     * The SDK's worker pools (init's steps, its requests), replaced by ones whose threads {@link #settle} joins; the
     * threads of the pools they replace end first, so that no earlier test's request reaches the next test's context.
     */
    public static void recordRequests() throws Exception {
        ((ThreadPoolExecutor) BackgroundExecutor.getCpuExecutor()).shutdown();
        ((ThreadPoolExecutor) BackgroundExecutor.getIoExecutor()).shutdown();
        for (Thread thread : workers) {
            thread.join();
        }
        workers.clear();
        for (String pool : new String[]{"cpuPool", "ioPool"}) {
            Field field = BackgroundExecutor.class.getDeclaredField(pool);
            field.setAccessible(true);
            field.set(null, new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1, TimeUnit.SECONDS, new SynchronousQueue<>(), task -> {
                Thread thread = new Thread(task);
                workers.add(thread);
                return thread;
            }));
            field = BackgroundExecutor.class.getDeclaredField(pool + "Started");
            field.setAccessible(true);
            ((AtomicBoolean) field.get(null)).set(true);
        }
    }

    /**
     * Waits for the background work the SDK started: the play-time timer stops, the workers' threads end (a failed
     * one's crash report included), and the crash reporter's thread sends what it was handed. Each report stores a
     * timestamp under the hidden key that every preference shares.
     */
    public static void settle() throws Exception {
        PlaytimeReporter playtime = PlaytimeReporter.getInstance();
        playtime.stop();
        synchronized (playtime) {
            playtime.activeSeconds.set(0);
        }
        recordRequests();
        Field reporter = CrashReporter.class.getDeclaredField("handler");
        reporter.setAccessible(true);
        Handler handler = (Handler) reporter.get(CrashReporter.getInstance());
        // the reporter is made once: its thread may have ended with an earlier test
        if (handler.getLooper().getThread().isAlive()) {
            CountDownLatch sent = new CountDownLatch(1);
            handler.post(sent::countDown);
            assertTrue(sent.await(1, TimeUnit.MINUTES));
        }
    }

    /**
     * A fresh SDK state, with the game's activity and listener handed in as the game does: what earlier tests started
     * has ended and their rate window is closed.
     */
    public static <T extends Activity> T start(Class<T> gameActivity, LSListener listener) throws Exception {
        settle();
        lastSeen().clear();
        GameCore.sdkapi = null;
        CoreData.getInstance().setUser(null);
        T activity = Robolectric.buildActivity(gameActivity).setup().get();
        LSCore.getInstance().addCallback(listener);
        LSCore.getInstance().setContext(activity);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        activity = start(Activity.class, listener);
    }

    @After
    public void tearDown() {
        core.removeCallback(listener);
        PrivacyPolicyDialog.setIntercept(null);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    /** The platform the SDK builds for the game's configuration, as init leaves it. */
    private void platform(String pfc) throws Exception {
        GameCore.sdkapi = core.getPlatform(activity, config(pfc), CoreData.getInstance().getListener());
    }

    @Test
    public void initAgreedByTheGameConfigEndsInInitSuccess() throws Exception {
        config(null);
        core.init(activity);
        idle();
        settle();
        assertTrue(GameCore.sdkapi instanceof CorePlatform);
        assertEquals(List.of("init:0"), calls);
    }

    @Test
    public void initRefusedInThePrivacyPromptEndsInExit() throws Exception {
        config(null);
        PrivacyPolicyDialog.setIntercept((context, callback) -> callback.onDenied());
        core.init(activity);
        idle();
        assertEquals(List.of("exit"), calls);
        assertEquals(null, GameCore.sdkapi);
    }

    @Test
    public void callbacksFanOutToEachListenerOnceAndStopWhenRemoved() throws Exception {
        List<String> other = new ArrayList<>();
        LSListener second = new LSListener() {
            public void exit() { }
            public void init(int code, String msg) { }
            public void login(int code, String msg) { other.add("login:" + code); }
            public void logout() { }
            public void payCancel() { }
            public void paySuccess(int code, String msg) { }
        };
        core.addCallback(listener);
        core.addCallback(second);
        core.login(activity);
        idle();
        assertTrue(core.removeCallback(second));
        lastSeen().clear();
        core.login(activity);
        idle();
        assertEquals(List.of("login:-1", "login:-1"), calls);
        assertEquals(List.of("login:-1"), other);
    }

    @Test
    public void loginOpensTheLoginScreenAndIsRateLimited() throws Exception {
        platform(null);
        core.login(activity);
        core.login(activity);
        idle();
        assertEquals(List.of("login:-1"), calls);
        Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void payNeedsAnOrderALoginAndAPauseBetweenRequests() throws Exception {
        platform(null);
        core.pay(activity, null);
        idle();
        core.pay(activity, new LSOrder());
        lastSeen().clear();
        core.pay(activity, new LSOrder());
        idle();
        assertEquals(List.of("pay:-1", "pay:-1", "pay:-1"), calls);
    }

    @Test
    public void reportDataMapsRoleEventsAndStartsOnlineServiceOnRoleEntry() throws Exception {
        List<Integer> eids = new ArrayList<>();
        GameCore.sdkapi = new CorePlatform(activity, config(null), CoreData.getInstance().getListener()) {
            @Override
            public void logAction(Context context, LSLogActionData data) {
                eids.add(data.getEid());
            }
        };
        for (int flag : new int[]{31, 32, 35, 41, 7}) {
            core.reportData(new JSONObject().put("", flag));
        }
        idle();
        assertEquals(List.of(400, 401, 405, 7), eids);
        Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(OnlineService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void exitConfirmedInTheDialogAndLogoutEndInTheirCallbacks() throws Exception {
        platform(null);
        core.exit(activity);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        core.logout(activity);
        idle();
        assertEquals(List.of("exit", "logout"), calls);
    }

    @Test
    public void deleteAccountOpensTheAccountPage() {
        core.deleteAccount(activity);
        Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void ucChannelIsChosenByTheGameDataAndAnswersThroughItsSdk() throws Exception {
        config(UC.class.getName()).setUsePlatformExit(1);
        core.init(activity);
        idle();
        settle();
        assertTrue(GameCore.sdkapi instanceof UC);
        core.logout(activity);
        core.exit(activity);
        idle();
        assertEquals(List.of("init:0", "logout", "exit"), calls);
    }
}
