package com.galrelia.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galrelia.sdk.ApiPaths;
import com.galrelia.sdk.ConfigHolder;
import com.galrelia.sdk.GameServer;
import com.galrelia.sdk.LoginManager2;
import com.galrelia.sdk.PlatformSelector;
import com.galrelia.sdk.RateLimiter;
import com.galrelia.sdk.SdkInitializer;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.SegmentRotator;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.VinJoinsTest;
import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.bean.RoleEvent;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.model.order.OrderInfo;
import com.galrelia.sdk.platform.ForeignPlatform;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.galrelia.sdk.views.activitys.WebViewActivity;
import com.xingpan.sdk.XpJni;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VinSdkTest {
    /** What the game receives, one line a callback. */
    public static final class Recorder implements SdkCallback {
        public final List<String> calls = new ArrayList<>();

        @Override
        public void onInit(SdkResult.InitResult result) {
            calls.add("init " + result.code);
        }

        @Override
        public void onLogin(SdkResult.LoginResult result) {
            calls.add("login " + result.code);
        }

        @Override
        public void onPay(SdkResult.PayResult result) {
            calls.add("pay " + result.code);
        }

        @Override
        public void exit() {
            calls.add("exit");
        }

        @Override
        public void logout() {
            calls.add("logout");
        }
    }

    /** The platform as the SDK makes it, keeping what reaches it. */
    static final class RecordingPlatform extends ForeignPlatform {
        final List<String> calls = new ArrayList<>();

        RecordingPlatform(Context context) {
            super(context, PlatformSelector.config, CoreData.getInstance().getListener());
        }

        @Override
        public void logAction(Context context, LSLogActionData data) {
            super.logAction(context, data);
            calls.add("action " + data.getEid());
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode);
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            calls.add("intent " + intent.getAction());
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            calls.add("permissions " + requestCode);
        }
    }

    static final String HIDDEN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    final Recorder recorder = new Recorder();
    Activity activity;

    static VinCore core() {
        return (VinCore) VinSdk.getInstance();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The channel config, an encrypted asset whose name and key are hidden, handed in as the SDK holds it once read:
     * no platform class, and the privacy switch (a hidden key) set to the value that skips the policy dialog.
     */
    public static void channelConfig() throws Exception {
        Field field = SdkConfig.class.getDeclaredField("sdkConfig");
        field.setAccessible(true);
        Constructor<SdkConfig> constructor = SdkConfig.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SdkConfig config = constructor.newInstance();
        Field properties = SdkConfig.class.getDeclaredField("properties");
        properties.setAccessible(true);
        Properties channel = new Properties();
        channel.setProperty(HIDDEN, HIDDEN);
        properties.set(config, channel);
        field.set(null, config);
        CoreData.getInstance().setGameData(config);
        PlatformSelector.config = config;
    }

    /** Where init's config request ends: the platform is made, the work queue runs. */
    public static void platformReady() {
        new SdkInitCallback(core()).onForeignReady();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String startedActivity() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static JSONObject event(int eid) throws Exception {
        return new JSONObject().put(HIDDEN, eid);
    }

    /**
     * The SDK as a new start finds it: the channel config handed in, no platform, user, config answer or debug switch,
     * and no rate-limited action seen (every action's key is hidden, so one window covers them all).
     */
    public static void freshSdk() throws Exception {
        channelConfig();
        VinCore.sdkPlatform = null;
        CoreData.getInstance().setUser(null);
        ConfigHolder.config = null;
        SdkReferHelper.debugMode = false;
        Field lastSeen = RateLimiter.class.getDeclaredField("lastSeen");
        lastSeen.setAccessible(true);
        ((Map<?, ?>) lastSeen.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        freshSdk();
        GameServer.requests.clear();
        GameServer.answer = "{}";
        ApiPaths.configPath = GameServer.url("config");
        ApiPaths.loginPath = GameServer.url("login");
        ApiPaths.serverTokenPath = GameServer.url("token");
        ApiPaths.orderPath = GameServer.url("order");
        SegmentRotator.fallbackKeyH = GameServer.url("event");
        SdkInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VinSdk.getInstance().registerSdkCallback(recorder);
        CoreData.getInstance().refreshSDKActivity(activity);
    }

    @Test
    public void initStopsAtTheDeviceIdBeforeAskingTheServerForTheConfig() throws Throwable {
        assertTrue(VinJoinsTest.deviceIdStop(() -> VinSdk.getInstance().init(activity)) instanceof ClassCastException);
        assertFalse(GameServer.requests.toString(), GameServer.requests.toString().contains("/config"));
        assertEquals(null, VinCore.sdkPlatform);
    }

    @Test
    public void theConfigAnswerMakesTheForeignPlatformAndEndsInOnInit() {
        platformReady();
        assertTrue(VinCore.sdkPlatform instanceof ForeignPlatform);
        assertEquals("[init 0]", recorder.calls.toString());
    }

    @Test
    public void refusingThePrivacyPolicyExits() {
        new PrivacyCallback(new MainHandler(core(), Looper.getMainLooper())).onDenied();
        assertEquals("[exit]", recorder.calls.toString());
    }

    @Test
    public void callbacksReachEveryRegisteredListenerUntilUnregistered() {
        Recorder second = new Recorder();
        VinSdk.getInstance().registerSdkCallback(second);
        platformReady();
        assertTrue(VinSdk.getInstance().unregisterSdkCallback(second));
        assertFalse(VinSdk.getInstance().unregisterSdkCallback(second));
        VinSdk.getInstance().logout(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[init 0]", second.calls.toString());
        assertEquals("[init 0, logout]", recorder.calls.toString());
    }

    @Test
    public void isLoginFollowsTheUserAndLogoutEndsIt() {
        platformReady();
        assertFalse(VinSdk.getInstance().isLogin(activity));
        CoreData.getInstance().setUser(new UserInfo("player"));
        assertTrue(VinSdk.getInstance().isLogin(activity));
        VinSdk.getInstance().logout(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VinSdk.getInstance().isLogin(activity));
        assertTrue(recorder.calls.contains("logout"));
    }

    @Test
    public void loginBeforeInitOrInDebugModeAnswersMinusOne() {
        VinSdk.getInstance().login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        platformReady();
        SdkReferHelper.debugMode = true;
        VinSdk.getInstance().login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[login -1, init 0, login -1]", recorder.calls.toString());
        assertEquals(null, startedActivity());
    }

    @Test
    public void playGamesLoginSendsItsServerCodeThenStopsAtTheDeviceLogin() throws Exception {
        platformReady();
        ConfigHolder.config = new JSONObject().put(HIDDEN, 2);
        ConfigHolder.webClientId = "client-7";
        VinSdk.getInstance().login(activity);
        // the answer is no login, so the device login follows: its id is read from the hidden preference key
        // where the install-referrer flag (a boolean) stands
        assertThrows(ClassCastException.class, () -> waitFor(() -> false));
        assertTrue(GameServer.requests.get(0).startsWith("/token"));
    }

    @Test
    public void aLoginResultGoesToTheGameWithTheUsersToken() {
        platformReady();
        LoginManager2.getInstance().notifyLoginResult();
        UserInfo user = new UserInfo("player");
        user.setToken("t-1");
        CoreData.getInstance().setUser(user);
        LoginManager2.getInstance().notifyLoginResult();
        assertEquals("[init 0, login 2002, login " + SdkResult.Code.SUCCESS + "]", recorder.calls.toString());
    }

    @Test
    public void payChecksTheOrderAndTheLoginThenAsksTheServerForTheOrder() throws Exception {
        platformReady();
        VinSdk.getInstance().pay(activity, null);
        VinSdk.getInstance().pay(activity, new OrderInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[init 0, pay 3002, pay 3002]", recorder.calls.toString());
        CoreData.getInstance().setUser(new UserInfo("player"));
        VinSdk.getInstance().pay(activity, new OrderInfo());
        // the order answer's status and data stand under one hidden key: no answer reads as an order
        waitFor(() -> recorder.calls.size() == 4);
        assertTrue(GameServer.requests.get(0).startsWith("/order"));
        assertEquals("pay -1", recorder.calls.get(3));
    }

    @Test
    public void theGooglePlayPurchaseAnswersUnpaid() throws Exception {
        platformReady();
        CoreData.getInstance().setUser(new UserInfo("player"));
        String pdata = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, "gems_100")).toString();
        VinCore.sdkPlatform.pay(activity, new OrderInfo(), pdata);
        waitFor(() -> recorder.calls.size() == 2);
        assertEquals("[init 0, pay -1]", recorder.calls.toString());
    }

    @Test
    public void reportDataPostsTheEventAndHandsItToThePlatform() throws Exception {
        platformReady();
        JSONObject event = event(32);
        VinSdk.getInstance().reportData(event);
        waitFor(() -> !GameServer.requests.isEmpty());
        assertTrue(GameServer.requests.get(0).startsWith("/event"));
        assertEquals(event, VinCore.sdkPlatform.gameInfo);
    }

    @Test
    public void roleEventsAreLoggedAndOnlyThemAndTheExitArePosted() throws Exception {
        platformReady();
        RecordingPlatform platform = new RecordingPlatform(activity);
        VinCore.sdkPlatform = platform;
        for (int eid : new int[]{31, 32, 35, 36, 41}) VinSdk.getInstance().reportData(event(eid));
        waitFor(() -> GameServer.requests.size() == 4);
        assertEquals("[action 400, action 401, action 405, action 36]", platform.calls.toString());
        assertEquals(4, GameServer.requests.size());
    }

    @Test
    public void callsQueuedBeforeThePlatformRunWhenItIsMadeBeforeTheQueuesThreadWaits() throws Exception {
        TaskQueueThread queue = new TaskQueueThread();
        AtomicBoolean ran = new AtomicBoolean();
        queue.post(() -> ran.set(true));
        // the init callback stops the queue before the thread that VinCore starts has begun to wait
        queue.stopQueue();
        queue.start();
        queue.join(5000);
        assertTrue(ran.get());
    }

    @Test
    public void exitAsksAndThenExits() {
        platformReady();
        VinSdk.getInstance().exit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[init 0, exit]", recorder.calls.toString());
    }

    @Test
    public void accountAndActivityCallsReachTheirPlaces() {
        platformReady();
        RecordingPlatform platform = new RecordingPlatform(activity);
        VinCore.sdkPlatform = platform;
        SdkCallback.ActionCallback deleted = () -> { };
        VinSdk.getInstance().addDeleteAccountListener(deleted);
        assertTrue(CoreData.getInstance().getDeleteAccountListener().contains(deleted));
        assertTrue(VinSdk.getInstance().removeDeleteAccountListener(deleted));
        VinSdk.getInstance().deleteAccount(activity);
        assertEquals(WebViewActivity.class.getName(), startedActivity());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VinSdk.getInstance().setGameActivity(game);
        assertEquals(game, CoreData.getInstance().getActivity());
        VinSdk.getInstance().logAction(game, new RoleEvent(402));
        VinSdk.getInstance().onActivityResult(game, 7, Activity.RESULT_OK, null);
        VinSdk.getInstance().onNewIntent(game, new Intent("open"));
        VinSdk.getInstance().onRequestPermissionsResult(game, 9, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[result 7, intent open, permissions 9, action 402]", platform.calls.toString());
        assertNotNull(CoreData.getInstance().getListener());
    }
}
