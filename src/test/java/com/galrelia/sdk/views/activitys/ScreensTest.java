package com.galrelia.sdk.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.galrelia.sdk.ApiPaths;
import com.galrelia.sdk.BindInfoHelper;
import com.galrelia.sdk.GameServer;
import com.galrelia.sdk.HostActivity;
import com.galrelia.sdk.SdkInitializer;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;
import com.galrelia.sdk.views.weidgets.CodeEditView;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String HIDDEN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    static final String URL = "https://pages.game.test/pay";

    final VinSdkTest.Recorder game = new VinSdkTest.Recorder();
    final List<String> bind = new ArrayList<>();
    UserInfo user;

    /** The bind screen's listener for a step, as its buttons hand it to the helper. */
    final BindInfoHelper.BindResultListener bindResult = new BindInfoHelper.BindResultListener() {
        @Override
        public void onSuccess() {
            bind.add("ok");
        }

        @Override
        public void onError(String msg) {
            bind.add("error " + msg);
        }
    };

    /** The extras' keys are hidden: the url goes under the hidden key. */
    static Intent withUrl() {
        return new Intent().putExtra(HIDDEN, URL);
    }

    static void assertHiddenResource(Runnable start) {
        Throwable stop = assertThrows(RuntimeException.class, start::run);
        while (!(stop instanceof Resources.NotFoundException)) stop = stop.getCause();
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    /**
     * One step as the bind screen's button submits it. Every preference key is hidden, so the values that one
     * request stores clash with the next one's reads: each step starts from the preferences of a fresh install.
     */
    void step(Consumer<BindInfoHelper> submit, String answer) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences(HIDDEN, 0).edit().clear().commit();
        GameServer.answer = answer;
        int before = bind.size();
        submit.accept(new BindInfoHelper(Robolectric.buildActivity(BindInfoActivity.class).get()));
        GameServer.waitFor(() -> bind.size() > before);
    }

    @Before
    public void setUp() throws Exception {
        VinSdkTest.freshSdk();
        SdkInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        SdkReferHelper.payReady = false;
        user = new UserInfo("player");
        user.setToken("t-1");
        CoreData.getInstance().setUser(user);
        GameServer.requests.clear();
        ApiPaths.BIND_ACCOUNT = GameServer.url("bind-account");
        ApiPaths.BIND_PHONE = GameServer.url("bind-phone");
        ApiPaths.BIND_IDCARD = GameServer.url("bind-idcard");
        VinSdk.getInstance().registerSdkCallback(game);
    }

    @After
    public void tearDown() {
        SdkReferHelper.payReady = SdkReferHelper.paused = SdkReferHelper.verified = false;
    }

    @Test
    public void theNoticeAndWebViewScreensStopAtTheWebViewsHiddenLoadingDrawable() {
        assertHiddenResource(() -> Robolectric.buildActivity(NoticeActivity.class, withUrl()).setup());
        assertHiddenResource(() -> Robolectric.buildActivity(WebViewActivity.class, withUrl()).setup());
    }

    @Test
    public void thePayPagesBuyButtonStartsTheGooglePlayPurchaseWhichAnswersUnpaid() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, withUrl()).get();
        ProgressWebView page = new ProgressWebView(Robolectric.buildActivity(HostActivity.class).setup().get());
        PayJsBridge bridge = new PayJsBridge(notice, page, new NoticeDialogListener(notice));
        bridge.fhyxan(1);
        bridge.sgp();
        shadowOf(Looper.getMainLooper()).idle();
        // unpaid: the page stays open and the game hears nothing
        assertFalse(notice.isFinishing());
        assertEquals("[]", game.calls.toString());
        bridge.closeContentView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void theBindScreenStopsAtItsHiddenLayoutAfterAskingWhetherToBindTheIdCard() {
        Intent intent = BindInfoActivity.newIntent(Robolectric.buildActivity(Activity.class).setup().get());
        assertHiddenResource(() -> Robolectric.buildActivity(BindInfoActivity.class, intent).setup());
        SdkReferHelper.payReady = true;
        Robolectric.buildActivity(BindInfoActivity.class, intent).setup();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertHiddenResource(() -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(SdkReferHelper.paused);
        assertFalse(SdkReferHelper.verified);
    }

    @Test
    public void theBindScreensCodeFieldShowsEachTypedDigitInItsOwnBox() {
        CodeEditView code = new CodeEditView(Robolectric.buildActivity(Activity.class).setup().get());
        code.getEditText().setText("1234");
        for (int i = 1; i <= 4; i++) {
            assertEquals(String.valueOf(i), ((TextView) code.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void eachBindStepPostsToItsPathAndTheAnswerDecidesSuccessOrTheError() throws Exception {
        step(helper -> helper.submitInfo("5550100", bindResult), new JSONObject().put(HIDDEN, 0).toString());
        step(helper -> helper.submitPhone("5550100", "1234", bindResult), new JSONObject().put(HIDDEN, 0).toString());
        step(helper -> helper.submitIdcard("Ann", "X123", bindResult), new JSONObject().put(HIDDEN, 0).toString());
        assertEquals("5550100", user.getPhone());
        assertEquals("X123", user.getIdcard());
        // a refusal: its status and message stand under one hidden key
        step(helper -> helper.submitPhone("5550199", "0000", bindResult), new JSONObject().put(HIDDEN, 7).toString());
        step(helper -> helper.submitIdcard("Ann", "Y", bindResult), "not json");
        assertEquals("5550100", user.getPhone());
        assertEquals("[ok, ok, ok, error 7]", bind.subList(0, 4).toString());
        assertTrue(bind.get(4), bind.get(4).startsWith("error Value not of type java.lang.String"));
        assertTrue(GameServer.requests.get(0).startsWith("/bind-account {"));
        assertTrue(GameServer.requests.get(1).startsWith("/bind-phone {"));
        assertTrue(GameServer.requests.get(2).startsWith("/bind-idcard {"));
    }

    @Test
    public void backingOutOfTheLoginScreenAnswersTheGameCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[login 2003]", game.calls.toString());
    }
}
