package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.service.OnlineService;
import com.galrelia.sdk.GameServer;
import com.galrelia.sdk.HostActivity;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The reporting that runs by itself once the SDK is started: play time, online time and crashes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    static final String HIDDEN = NativeBridge.decode(new byte[]{}, new byte[]{});
    /** A play-time report as the server gets it: the SDK's (hidden) method name leaves it a body-less request. */
    static final String REPORT = "/event ";

    final LSCore core = LSCore.getInstance();
    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();
    final PlaytimeReporter playtime = PlaytimeReporter.getInstance();
    final List<Throwable> handedOn = new ArrayList<>();
    Thread.UncaughtExceptionHandler before;
    Activity activity;

    /** Waits in real time for the reporter's own thread, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // init's settings request asks for the network under a hidden service name: the game's activity answers it,
        // so that the request fails without a crash on its thread
        HostActivity.hiddenService = Context.CONNECTIVITY_SERVICE;
        activity = LSCoreJobsTest.start(HostActivity.class, game);
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // the SDK starts as the game starts it: privacy accepted in the game's configuration
        LSCoreJobsTest.config(null);
        core.init(activity);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        LSCoreJobsTest.settle();
        playtime.stop();
        playtime.activeSeconds.set(0);
        NetConfig.timeoutSeconds = 1000;
        // the reports go to the SDK's server, whose address is hidden: the game's server here takes them
        GameServer.requests.clear();
        server(GameServer.url("event"));
    }

    static void server(String address) throws Exception {
        Field domain = UrlRouter.class.getDeclaredField("activeDomain");
        domain.setAccessible(true);
        domain.set(null, address);
    }

    @After
    public void tearDown() throws Exception {
        core.removeCallback(game);
        playtime.stop();
        NetConfig.update(activity, new JSONObject());
        NetConfig.config = null;
        server(HIDDEN);
        HostActivity.hiddenService = null;
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void playTimeCountsWhileTheGameRunsAndIsReportedWhenTheGameStops() throws Exception {
        core.onStart();
        waitFor(() -> playtime.activeSeconds.get() >= 1);
        // eleven seconds played: the stop reports them to the server and starts again from 0
        playtime.activeSeconds.set(11);
        core.onStop();
        waitFor(() -> GameServer.requests.contains(REPORT));
        assertEquals(0, playtime.activeSeconds.get());
    }

    @Test
    public void theServersSettingsAnswerSetsTheTimeoutPastWhichPlayTimeIsReportedByItself() throws Exception {
        // the settings answer's switches are all under one hidden key: a timeout of one second
        NetConfig.update(activity, new JSONObject().put(HIDDEN, 1));
        core.onStart();
        playtime.activeSeconds.set(11);
        waitFor(() -> GameServer.requests.contains(REPORT));
        assertTrue(playtime.activeSeconds.get() < 11);
    }

    @Test
    public void theOnlineTimeIsReportedWhenTheGameStopsTwoMinutesAfterTheIntervalsLastReport() throws Exception {
        core.reportData(new JSONObject().put(HIDDEN, 32));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // the interval stands under the language's hidden key: 41 is every five minutes
        PrefsUtils.putString(activity, HIDDEN, "41");
        OnlineService service = Robolectric.buildService(OnlineService.class, started).create().startCommand(0, 1).get();
        // the service reads the wall clock: its last interval report was two minutes ago
        Field lastTick = OnlineService.class.getDeclaredField("lastTick");
        lastTick.setAccessible(true);
        lastTick.set(service, System.currentTimeMillis() / 1000 - 120);
        LSCoreJobsTest.settle();
        server(GameServer.url("online"));
        GameServer.requests.clear();
        core.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        LSCoreJobsTest.settle();
        assertTrue(GameServer.requests.stream().anyMatch(request -> request.startsWith("/online ")));
    }

    @Test
    public void aCrashIsReportedOnceForEachThreadAndThrowableAndHandedOnToTheHandlerBefore() throws Exception {
        // the SDK's start put its crash handler in front of the one the game had
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertEquals(CrashHandler.class, handler.getClass());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        // worker threads left by earlier tests may crash too: only this test's throwables count
        assertTrue(handedOn.stream().anyMatch(t -> "boom".equals(t.getMessage())));
        int reported = CrashHandler.reportedCrashes.size();
        Thread other = new Thread(() -> { });
        IllegalStateException crash = new IllegalStateException("again");
        handler.uncaughtException(other, crash);
        handler.uncaughtException(other, crash);
        assertEquals(reported + 1, CrashHandler.reportedCrashes.size());
        // a crash on the game's thread also reports the play time
        playtime.activeSeconds.set(11);
        handler.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("main"));
        assertEquals(reported + 2, CrashHandler.reportedCrashes.size());
        assertEquals(0, playtime.activeSeconds.get());
        assertEquals(4, handedOn.stream().filter(t -> List.of("boom", "again", "main").contains(t.getMessage())).count());
    }

    @Test
    public void theInactivityTimerRunsItsTaskFiveMinutesAfterTheHiddenBroadcastSaysUnpluggedUnlessPluggedAgain() {
        List<String> runs = new ArrayList<>();
        NetworkChangeMonitor monitor = new NetworkChangeMonitor(activity, () -> runs.add("timeout"));
        monitor.register();
        activity.sendBroadcast(new Intent(HIDDEN).putExtra(HIDDEN, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        activity.sendBroadcast(new Intent(HIDDEN).putExtra(HIDDEN, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(runs.isEmpty());
        activity.sendBroadcast(new Intent(HIDDEN).putExtra(HIDDEN, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("[timeout]", runs.toString());
        monitor.unregister();
    }
}
