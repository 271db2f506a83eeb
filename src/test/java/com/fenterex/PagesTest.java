package com.fenterex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.fenterex.lib.views.weidgets.FullScreenWebDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.lib.views.weidgets.UrlWebDialog;
import com.galrelia.sdk.HostActivity;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mengyou SDK's web pages and their JS bridges, from where the game or a page opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    static final String HIDDEN = NativeBridge.decode(new byte[]{}, new byte[]{});
    static final String URL = "https://game.test/page";

    /** What a page's bridge asks of the view that holds it. */
    static final class Controller implements WebJsBridge.ContentViewCallback {
        final List<String> calls = new ArrayList<>();

        public void dismiss() {
            calls.add("dismiss");
        }

        public void show() {
            calls.add("show");
        }

        public void setCancelable2(int isCancelable) {
            calls.add("cancelable " + isCancelable);
        }
    }

    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();
    final Controller controller = new Controller();
    Activity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertHiddenResource(Runnable start) {
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, start::run);
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    @Before
    public void setUp() throws Exception {
        HostActivity.hiddenService = null;
        activity = LSCoreJobsTest.start(Activity.class, game);
    }

    @After
    public void tearDown() {
        LSCore.getInstance().removeCallback(game);
        HostActivity.hiddenService = null;
    }

    @Test
    public void theNoticeAndWebViewScreensStopAtTheWebViewsHiddenLoadingDrawable() {
        // the pay and notice page, as the bridge's exec or the pay request opens it
        IntentNavigator.startNotice(activity, URL);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertHiddenResource(() -> Robolectric.buildActivity(NoticeActivity.class, notice).setup());
        // the account page with its bottom bar, as deleteAccount opens it
        LSCore.getInstance().deleteAccount(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertHiddenResource(() -> Robolectric.buildActivity(WebViewActivity.class, page).setup());
    }

    @Test
    public void aPagesFileChooserHandsThePickedFilesBackThroughTheResultFragment() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ProgressWebView page = new ProgressWebView(host);
        List<Uri[]> picked = new ArrayList<>();
        shadowOf((WebView) page).getWebChromeClient().onShowFileChooser(page, picked::add, null);
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/picture/1");
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[]{file}, picked.get(0));
    }

    @Test
    public void theWebViewsOwnInterfaceAnswersThePageAndClosesItOnAPayResult() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ProgressWebView page = new ProgressWebView(host);
        page.setActivity(host);
        ProgressWebView.SdkJsInterface sdk = (ProgressWebView.SdkJsInterface) shadowOf((WebView) page).getJavascriptInterface(HIDDEN);
        // a secure page that holds this interface loads no plain http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals(host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName, sdk.getversion());
        // the pay result's code and message go under one hidden key: the message overwrites the code
        sdk.paycallback(new JSONObject().put(HIDDEN, 0).toString());
        idle();
        assertEquals("[pay:-2]", game.calls.toString());
        assertTrue(host.isFinishing());
        // a new page asked for opens in a WebViewDialog, whose layout's name is hidden
        sdk.showWebDialog(new JSONObject().put(HIDDEN, URL).toString());
        assertHiddenResource(PagesTest::idle);
    }

    @Test
    public void aMessageBroadcastToThePagesReachesTheirScriptWithItsQuotesAndBackslashesEscaped() {
        ProgressWebView page = new ProgressWebView(Robolectric.buildActivity(HostActivity.class).setup().get());
        ProgressWebView.broadcastMessage("it's \"ok\" \\ now");
        assertTrue(shadowOf((WebView) page).getLastEvaluatedJavascript().contains("it\\'s \\\"ok\\\" \\\\ no"));
    }

    @Test
    public void everyExecCommandNameIsHiddenSoTheHiddenNameOpensAPageAndOthersReachTheFallback() throws Exception {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        assertEquals("{\"\":1}", bridge.exec(HIDDEN, new JSONObject().put(HIDDEN, URL).toString()));
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(bridge.exec("scan", "{}"));
        List<String> fallback = new ArrayList<>();
        bridge.setFallbackHandler((eid, data) -> {
            fallback.add(eid + " " + data);
            return "done";
        });
        assertEquals("done", bridge.exec("scan", "{}"));
        // a page that the first branch can't read falls through to the fallback as well
        assertEquals("done", bridge.exec(HIDDEN, "not json"));
        assertEquals("[scan {},  not json]", fallback.toString());
    }

    @Test
    public void theBridgesViewAccountAndPayCommandsReachTheViewAndTheGame() throws Exception {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        GameCore.sdkapi = new CorePlatform(activity, LSCoreJobsTest.config(null), CoreData.getInstance().getListener());
        List<Integer> icons = new ArrayList<>();
        LSCore.getInstance().setIconCallback(icons::add);
        bridge.setCancelable(1);
        bridge.showContentView();
        bridge.hiddenContentView();
        bridge.contentNoticeView(1);
        bridge.closeContentView();
        bridge.changeCpIcon(11);
        bridge.toast("saved");
        bridge.CopyStringWithString("code-42");
        bridge.pcb();
        bridge.payToSdk(new JSONObject().put(HIDDEN, "order-1").toString());
        bridge.logout();
        idle();
        assertEquals("[cancelable 1, show, dismiss, show, dismiss]", controller.calls.toString());
        assertEquals("[11]", icons.toString());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // the clipboard is asked for under a hidden service name: nothing is copied
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());
        // the pay needs a logged-in user: it answers -1
        assertEquals("[payCancel, pay:-1, logout]", game.calls.toString());
        assertEquals("{}", bridge.getRole());
        assertEquals(0, bridge.jp("com.other.app"));
        assertEquals(0, bridge.sfazyy("com.other.app"));
    }

    @Test
    public void theBridgesDeviceCommandsAnswerThePageAndOpenOtherApps() throws Exception {
        WebJsBridge bridge = new WebJsBridge(new WebView(activity), controller);
        // the two apps it looks for are named by hidden strings: neither is installed
        assertEquals("00", bridge.sfazwhz());
        // the game's own entry: its package, version and label go under one hidden key, the label last
        assertEquals("[{\"\":\"Game\"}]", bridge.azdyylbxq());
        // the user part and the device part go under one hidden key, the device's last
        assertTrue(new JSONObject(bridge.getInfo()).getJSONObject(HIDDEN).has(HIDDEN));
        bridge.openOutApWithString(URL);
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getDataString());
        bridge.openMialWithString(new JSONObject().put(HIDDEN, "help@game.test").toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theFloatingMenusPageLoadsButItsBallCommandsStopAtHiddenNames() throws Exception {
        HostActivity.hiddenService = Context.CONNECTIVITY_SERVICE;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        WebViewDialog menu = WebViewDialog.create(host, true, URL);
        idle();
        ShadowWebView page = shadowOf((WebView) menu.webView);
        assertEquals(URL, page.getLastLoadedUrl());
        RedPointBridge bridge = (RedPointBridge) page.getJavascriptInterface(HIDDEN);
        // the ball's commands come through exec's fallback, JsCallHandler, which knows them by hidden names' hash codes
        assertNull(bridge.exec("show", new JSONObject().put(HIDDEN, 1).toString()));
        assertNull(bridge.exec(HIDDEN, "{}"));
    }

    @Test
    public void theWebDialogsStopAtTheirHiddenLayoutsOrTheWebViewsHiddenDrawable() {
        assertHiddenResource(() -> new FullScreenWebDialog(activity).show());
        // UrlWebDialog and the lib's WebDialog ask for their layout inflater under a hidden service name
        UrlWebDialog urlDialog = new UrlWebDialog(activity);
        urlDialog.setUrl(URL);
        assertThrows(NullPointerException.class, urlDialog::show);
        com.fenterex.lib.views.weidgets.WebDialog webDialog = new com.fenterex.lib.views.weidgets.WebDialog(activity);
        webDialog.setUrl(URL);
        assertThrows(NullPointerException.class, webDialog::show);
        assertHiddenResource(() -> new WebDialog(activity).show());
        assertHiddenResource(() -> WebDialog2.show(activity, URL));
        assertHiddenResource(() -> WebViewDialog.create(activity, true, URL));
        // the game's own icon opens the page the server gave for it
        ActionDispatcher.getInstance().createIcon(activity, ActionDispatcher.ActionType.ICON, 0, URL);
        LSCore.getInstance().clickIcon(0);
        assertHiddenResource(PagesTest::idle);
        ActionDispatcher.getInstance().clear();
    }
}
