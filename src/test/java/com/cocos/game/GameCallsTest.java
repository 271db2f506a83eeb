package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.fenterex.WebDialog;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.ad.ads.MultiAdManagerTest;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Each call the game makes through SdkBridgeStatic, from AppActivity, with the packaged config (sdk.type=mengyou). */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private static final String JS = "window.FenteRex && window.FenteRex.getInstance.";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        LSCoreJobsTest.lastSeen().clear();
        GameCore.sdkapi = null;
        // no ad network registered yet, in the static ad manager and in the bridge that registers it at init
        MultiAdManagerTest.noAds();
        Field adsRegistered = FenteRexBridge.class.getDeclaredField("adsRegistered");
        adsRegistered.setAccessible(true);
        adsRegistered.setBoolean(FenteRexBridge.getInstance(), false);
        activity = Game.start(AppActivity.class);
    }

    private void init() throws Exception {
        Game.call("init");
        LSCoreJobsTest.settle();
        assertEquals(List.of(JS + "_onInitCallback(0, '');"), answers());
    }

    /**
     * The game's answers. A failed request on a worker thread (its service name is hidden) reaches the game at some
     * moment as _onExceptionCallback; that one is left out.
     */
    static List<String> answers() {
        List<String> scripts = Game.scripts();
        scripts.removeIf(script -> script.contains("_onExceptionCallback"));
        return scripts;
    }

    static boolean roleOnline(Object bridge) throws Exception {
        Field field = bridge.getClass().getDeclaredField("isRoleOnline");
        field.setAccessible(true);
        return field.getBoolean(bridge);
    }

    @Test
    public void callsBeforeInitAnswerAsTheBridgeChecks() throws Exception {
        assertEquals(false, Game.call("isSupportAdDialog"));
        Game.call("login");
        Game.call("pay", "{}");
        Game.call("showAdDialog");
        Game.call("logout");
        Game.call("reportEvent", "{\"eid\":32}");
        assertEquals(List.of(JS + "_onLoginCallback(-1, 'SDK未初始化');", JS + "_onPayCallback(-1, 'SDK未初始化');",
                JS + "_onAdDialogCallback(-1, 'SDK未初始化');"), answers());
    }

    @Test
    public void initAnswersInitSuccessAndASecondInitAnswersAtOnce() throws Exception {
        init();
        Game.call("init");
        assertEquals(List.of(JS + "_onInitCallback(0, 'SDK已初始化');"), answers());
    }

    @Test
    public void loginOpensTheSdkLoginScreen() throws Exception {
        init();
        // Every preference key is hidden, so the timestamp init and its background work store (waited for in init())
        // sits under the key of the saved session: the login screen is reached once that clash is cleared.
        activity.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        Game.call("login");
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void payNeedsALoginAndAnOrderLackingAKeyIsAnsweredMinusOne() throws Exception {
        init();
        Game.call("pay", "{\"dsn\":\"o1\",\"dpid\":\"p1\",\"dpname\":\"gems\",\"dpdesc\":\"60 gems\",\"dradio\":10,"
                + "\"dmoney\":6,\"dsid\":\"1\",\"dsname\":\"s1\",\"drid\":\"r1\",\"drname\":\"hero\",\"drlevel\":\"9\"}");
        Game.call("pay", "{\"dsn\":\"o2\"}");
        assertEquals(List.of(JS + "_onPayCallback(-1, '');", JS + "_onPayCallback(-1, '订单参数错误');"), answers());
    }

    @Test
    public void roleEntryMarksTheRoleOnlineUntilLogoutOrRoleExit() throws Exception {
        init();
        ISdkBridge bridge = SdkBridgeFactory.getInstance(activity);
        Game.call("reportEvent", "{\"eid\":32,\"drid\":\"r1\"}");
        assertTrue(roleOnline(bridge));
        Game.call("logout");
        assertFalse(roleOnline(bridge));
        assertEquals(List.of(JS + "_onLogoutCallback(0, '');"), answers());
        Game.call("reportEvent", "{\"eid\":32}");
        Game.call("reportEvent", "{\"eid\":41}");
        assertFalse(roleOnline(bridge));
        Game.call("reportEvent", "{\"drid\":\"no eid\"}");
        assertEquals(List.of(), answers());
    }

    @Test
    public void exitGameAsksInTheExitDialogAndConfirmingAnswersTheGame() throws Exception {
        init();
        Game.call("exitGame");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(JS + "_onExitCallback(0, '');"), answers());
        Game.call("finish");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adDialogShowsTheConfiguredNetworksRewardVideo() throws Exception {
        init();
        assertEquals(true, Game.call("isSupportAdDialog"));
        Game.call("showAdDialog");
        assertEquals(List.of(JS + "_onAdDialogCallback(11, '');", JS + "_onAdDialogCallback(1, '');",
                JS + "_onAdDialogCallback(13, '');", JS + "_onAdDialogCallback(200, '');",
                JS + "_onAdDialogCallback(3, '');"), answers());
    }

    @Test
    public void deviceCallsAnswerTheGame() throws Exception {
        Game.call("test", "hello");
        assertTrue(ShadowLog.getLogsForTag("SdkBridgeStatic").stream().anyMatch(log -> log.msg.endsWith("hello")));
        assertEquals("mengyou", Game.call("getCurrentSdkType"));
        // the SDK's own version, hidden (""), not the answer for no bridge ("unknown")
        assertEquals("", Game.call("getSDKVersion"));
        Game.call("getSystemInfo");
        assertEquals(List.of(JS + "_onSystemInfoCallback(0, 'success', "
                + "'{\"manufacturer\":\"robolectric\",\"brand\":\"robolectric\",\"model\":\"robolectric\"}');"), answers());
        Game.call("copyToClipboard", "code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callJSFunctionEscapesTheStatusForASingleQuotedString() throws Exception {
        Game.call("callJSFunction", "window.f", "1", "it's a\\b\nc");
        assertEquals(List.of("window.f(1, 'it\\'s a\\\\b\\nc');"), answers());
    }

    @Test
    public void answersKeepAsciiDigitsInALocaleThatWritesOthers() throws Exception {
        answersKeepAsciiDigits();
    }

    /** The game's scripts read 0 and -12 also where the device's locale writes its numbers in other digits. */
    static void answersKeepAsciiDigits() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar"));
        try {
            Game.call("getSystemInfo");
            Game.call("callJSFunction", "window.f", "-12", "x");
        } finally {
            Locale.setDefault(locale);
        }
        List<String> answers = answers();
        assertTrue(answers.get(0).startsWith(JS + "_onSystemInfoCallback(0, 'success', "));
        assertEquals("window.f(-12, 'x');", answers.get(1));
    }

    @Test
    public void anUncaughtExceptionReachesTheGameAndThenTheHandlerSetBeforeTheBridge() throws Exception {
        uncaughtExceptionReachesTheGameThenTheHandlerBefore(FenteRexBridge.getInstance(), AppActivity.class);
    }

    /** The game's activity starts with a handler already set; a thread then throws what nothing catches. */
    static void uncaughtExceptionReachesTheGameThenTheHandlerBefore(Object bridge, Class<? extends AppActivity> game) throws Exception {
        Field taken = bridge.getClass().getDeclaredField("previousHandlerTaken");
        taken.setAccessible(true);
        taken.setBoolean(bridge, false);
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<String> before = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before.add(e.getMessage()));
        try {
            Game.start(game);
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            thread.start();
            thread.join();
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertEquals(1, Collections.frequency(before, "boom"));
        assertEquals(1, Game.scripts().stream().filter((JS + "_onExceptionCallback(-1, 'boom');")::equals).count());
    }

    @Test
    public void unZipsUnpacksAZipIntoAFolder() throws Exception {
        File zip = File.createTempFile("res", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("levels/"));
            out.putNextEntry(new ZipEntry("levels/1.json"));
            out.write("{\"level\":1}".getBytes());
        }
        File folder = Files.createTempDirectory("unzipped").toFile();
        Game.call("unZips", zip.getPath(), folder.getPath());
        assertEquals("{\"level\":1}", new String(Files.readAllBytes(new File(folder, "levels/1.json").toPath())));
    }

    @Test
    public void privacyPolicyDialogOpensThePolicyPageWhichStopsAtItsHiddenLayout() {
        // the policy page is the SDK's web dialog, whose loading drawable has a hidden name
        InvocationTargetException stop = assertThrows(InvocationTargetException.class, () -> Game.call("privacyPolicyDialog"));
        assertTrue(stop.getCause() instanceof Resources.NotFoundException);
        assertTrue(Arrays.stream(stop.getCause().getStackTrace()).anyMatch(frame -> frame.getClassName().equals(WebDialog.class.getName())));
    }

    @Test
    public void runAllTestsDrivesTheBridgeFromTheGameActivity() {
        SdkBridgeTest.runAllTests(activity);
        ShadowLooper.idleMainLooper();
        List<String> logs = ShadowLog.getLogsForTag("SdkBridgeTest").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logs.containsAll(List.of("测试1 - 获取SDK实例: 成功", "测试2 - 验证单例模式: 成功", "测试3 - 当前SDK类型: mengyou",
                "测试5 - SDK实现类型: FenteRexBridge", "所有基础方法测试通过", "2. 将 sdk.type 改为 vin")));
        assertEquals(1, answers().stream().filter(script -> script.startsWith(JS + "_onSystemInfoCallback(0, ")).count());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("测试文本", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
