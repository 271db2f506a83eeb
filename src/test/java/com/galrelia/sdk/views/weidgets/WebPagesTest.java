package com.galrelia.sdk.views.weidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrelia.sdk.ConfigHolder;
import com.galrelia.sdk.HostActivity;
import com.galrelia.sdk.OverlayManager;
import com.galrelia.sdk.PopupHelper;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.VinJoinsTest;
import com.galrelia.sdk.WebJsBridge;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;
import com.galrelia.sdk.platform.ForeignPlatform;
import com.xingpan.sdk.XpJni;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    static final String HIDDEN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    static final String URL = "https://pages.game.test/notice";

    /** The page's controller as the bridge drives it. */
    static final class Controller implements WebJsBridge.ContentViewController {
        final List<String> calls = new ArrayList<>();

        @Override
        public void show() {
            calls.add("show");
        }

        @Override
        public void dismiss() {
            calls.add("dismiss");
        }

        @Override
        public void setNotice(int flag) {
            calls.add("notice " + flag);
        }
    }

    final VinSdkTest.Recorder game = new VinSdkTest.Recorder();
    final Controller controller = new Controller();
    Activity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock and the other threads until done (animations and worker threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertHiddenResource(Runnable start) {
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, start::run);
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Before
    public void setUp() throws Exception {
        HostActivity.hiddenService = null;
        VinSdkTest.freshSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VinSdk.getInstance().registerSdkCallback(game);
    }

    @After
    public void tearDown() throws Exception {
        VinJoinsTest.restart();
    }

    @Test
    public void theWebPagesStopAtTheWebViewsHiddenLoadingDrawableOrTheirHiddenLayout() throws Exception {
        // ActivityWebDialog, the notice (FullScreenWebDialog) and the policy detail (WebViewDialog2) build a
        // ProgressWebView, whose loading drawable's name is hidden
        assertHiddenResource(() -> ActivityWebDialog.showWebDialog(activity, true, URL));
        ConfigHolder.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, "1"));
        // the notice shows at most once a day: the clock starts on the day of "never shown" (0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        assertHiddenResource(() -> PopupHelper.showNotice(activity, 2));
        assertHiddenResource(() -> new WebViewDialog2(activity).updateContent("policy", URL));
        assertHiddenResource(() -> new ProgressWebView(activity));
        // UrlWebDialog inflates a layout whose name is hidden
        assertHiddenResource(() -> UrlWebDialog.newInstance(activity, URL));
        // WebViewDialog asks for the layout inflater under a hidden service name
        WebViewDialog dialog = new WebViewDialog(activity);
        dialog.setUrl(URL);
        assertThrows(NullPointerException.class, dialog::show);
    }

    @Test
    public void everyExecCommandNameIsHiddenSoEachCommandReachesTheFallback() {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        // the names that exec's switch matches are hidden: no name, the hidden one included, reaches a branch
        assertNull(bridge.exec(HIDDEN, "{}"));
        List<String> fallback = new ArrayList<>();
        bridge.setFallbackHandler((type, data) -> {
            fallback.add(type + " " + data);
            return "done";
        });
        assertEquals("done", bridge.exec(HIDDEN, "not json"));
        assertEquals("done", bridge.exec("getSdkVersion", "{}"));
        assertEquals("[ not json, getSdkVersion {}]", fallback.toString());
    }

    @Test
    public void theBridgesViewCommandsReachThePagesController() {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        bridge.setCancelable(1);
        bridge.showContentView();
        bridge.hiddenContentView();
        bridge.closeContentView();
        bridge.contentNoticeView(1);
        bridge.contentNoticeView(0);
        bridge.contentNoticeView(2);
        idle();
        assertEquals("[notice 1, show, dismiss, dismiss, show, dismiss]", controller.calls.toString());
    }

    @Test
    public void theBridgesAccountAndPayCommandsReachTheGame() throws Exception {
        UserInfo user = new UserInfo("player");
        user.setToken("t-9");
        CoreData.getInstance().setUser(user);
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        VinCore.sdkPlatform = new ForeignPlatform(activity, null, CoreData.getInstance().getListener());
        VinCore.sdkPlatform.gameInfo = new JSONObject().put("role", "knight");
        List<Integer> icons = new ArrayList<>();
        CoreData.getInstance().setIconCallback(icons::add);

        assertEquals("{\"role\":\"knight\"}", bridge.getRole());
        bridge.changeCpIcon(3);
        bridge.toast("saved");
        bridge.pcb();
        bridge.logout();
        idle();
        assertEquals("[3]", icons.toString());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay 3003, logout]", game.calls.toString());
    }

    @Test
    public void theBridgesDeviceCommandsAnswerThePageAndSaveItAsAnImage() throws Exception {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        // the info's keys are hidden: the user part and the device part go under one key, the device's last
        JSONObject info = new JSONObject(bridge.getInfo());
        assertTrue(info.toString(), info.getJSONObject(HIDDEN).has(HIDDEN));
        assertEquals(0, bridge.sfazyy("com.other.app"));
        assertEquals(0, bridge.jp("com.other.app"));
        // the game's own entry: its package, version and label go under one hidden key, the label last
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertEquals(new JSONArray().put(new JSONObject().put(HIDDEN, label)).toString(), bridge.azdyylbxq());
        bridge.openOutApWithString("https://game.test/gift");
        assertEquals("https://game.test/gift", shadowOf(activity).getNextStartedActivity().getDataString());
        bridge.saveContentViewAsImage();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        waitFor(() -> !resolver.getInsertStatements().isEmpty());
        ContentValues image = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("image/png", image.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void theWebViewsOwnInterfaceAnswersThePageAndClosesItOnAPayResult() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        UserInfo user = new UserInfo("player");
        user.setToken("t-9");
        CoreData.getInstance().setUser(user);
        ProgressWebView page = new ProgressWebView(host);
        page.setActivity(host);
        ShadowWebView shadow = shadowOf((WebView) page);
        ProgressWebView.JsBridge bridge = (ProgressWebView.JsBridge) shadow.getJavascriptInterface(HIDDEN);
        // a secure page that holds this interface loads no plain http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals("t-9", bridge.gettoken());
        assertEquals(host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName, bridge.getversion());
        // the pay result's code and message go under one hidden key: the message overwrites the code
        bridge.paycallback(new JSONObject().put(HIDDEN, 0).toString());
        idle();
        assertEquals("[pay -2]", game.calls.toString());
        assertTrue(host.isFinishing());
        // a logout reaches the page as a script
        CoreData.getInstance().getListener().logout();
        idle();
        assertTrue(shadow.getLastEvaluatedJavascript() != null);
        // a new page asked for opens in a WebViewDialog, which asks for its inflater under a hidden service name
        bridge.showWebDialog(new JSONObject().put(HIDDEN, URL).toString());
        assertThrows(NullPointerException.class, WebPagesTest::idle);
    }

    @Test
    public void theRedPointOverlayStopsAtItsHiddenLayoutSoTheRedPointCommandsFindNoBall() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RedPointJsBridge bridge = new RedPointJsBridge(new ProgressWebView(host), controller);
        assertHiddenResource(() -> OverlayManager.getInstance().attach(host, view -> { }));
        bridge.redPointImageIsIcon(1);
        bridge.redPointImageIsIcon(0);
        bridge.closeContentView();
        idle();
        assertEquals("[dismiss]", controller.calls.toString());
    }

    @Test
    public void theFloatingBallShowsInTheNextGameActivityOnceTheFirstIsDestroyed() {
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        ActivityController<HostActivity> first = Robolectric.buildActivity(HostActivity.class).setup();
        FloatWindow window = FloatWindow.getInstance();
        window.init(first.get(), () -> { });
        first.pause().stop().destroy();
        HostActivity second = Robolectric.buildActivity(HostActivity.class).setup().get();
        window.init(second, () -> { });
        window.showFloat();
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(second.getWindowManager())).getViews();
        View ball = views.get(views.size() - 1);
        assertTrue(ball instanceof FloatingBallView && ((FloatingBallView) ball).activity == second);
    }

    @Test
    public void theFloatingBallShowsFromThePageDragsSnapsToTheNearerSideFadesHalfOutAndAnswersATap() throws Exception {
        // in the game's activity alone, the ball's progress ring asks for a colour whose name is hidden
        assertHiddenResource(() -> FloatWindow.getInstance().init(activity, () -> { }));

        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        FloatWindow window = FloatWindow.getInstance();
        window.init(host, () -> taps.add("tap"));
        // ActivityWebDialog's bridge: the float commands come through exec's fallback
        WebJsBridge bridge = new WebJsBridge(new WebView(host), controller);
        bridge.setFallbackHandler(new JsBridgeHandler());
        bridge.exec(HIDDEN, new JSONObject().put(HIDDEN, 1).toString());
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
        FloatingBallView ball = (FloatingBallView) views.get(views.size() - 1);
        assertTrue(ball.isAttachedToWindow());
        int width = ball.getMeasuredWidth();
        int right = ball.visibleFrame.width() - width;

        // dragged towards the left: released left of the middle, it settles at x 0
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, 40, 120);
        assertEquals(35, window.layoutParams.x);
        assertEquals(115 - ball.visibleFrame.top, window.layoutParams.y);
        touch(ball, MotionEvent.ACTION_UP, 40, 120);
        waitFor(() -> window.layoutParams.x == 0);
        // dragged right of the middle, it settles at the right edge
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, right - 10, 120);
        touch(ball, MotionEvent.ACTION_UP, right - 10, 120);
        waitFor(() -> window.layoutParams.x == right);
        assertTrue(taps.isEmpty());
        // left alone for 5 s, it fades and slides half its width past the edge
        waitFor(() -> ball.getAlpha() == 0.5f && window.layoutParams.x == right + width / 2);
        // a press without a move is a tap
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(1f, ball.getAlpha(), 0f);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("[tap]", taps.toString());

        ThreadPoolExecutor snaps = (ThreadPoolExecutor) VinJoinsTest.field(ball, "executor").get(ball);
        // hidden again while the first removal waits on the main thread, it is removed once
        idle();
        bridge.exec(HIDDEN, new JSONObject().put(HIDDEN, 0).toString());
        shadowOf(Looper.getMainLooper()).runOneTask();
        bridge.exec(HIDDEN, new JSONObject().put(HIDDEN, 0).toString());
        idle();
        assertFalse(ball.isAttachedToWindow());
        // the ball's snap worker goes with it
        assertTrue(snaps.isShutdown());
        VinJoinsTest.endSnaps(snaps);
    }
}
