package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.utils.webchat_login.WxLoginManager;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.galrelia.sdk.HostActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Each login job of the mengyou SDK, from LSCore.login or the screen's button, as far as the hidden values let it run.
 * The game's activity is {@link HostActivity} with the hidden system service named as the connectivity service, so
 * that a request to the SDK's server (whose address is hidden) fails the way it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();
    final LSCore core = LSCore.getInstance();
    Activity activity;

    /** The game's activity with the SDK's own platform made, and a fresh login engine, as a login starts from. */
    static Activity start(LSCoreJobsTest.Recorder game) throws Exception {
        HostActivity.hiddenService = "connectivity";
        Activity activity = LSCoreJobsTest.start(HostActivity.class, game);
        CoreData.getInstance().setGameData(LSCoreJobsTest.config(null));
        GameCore.sdkapi = LSCore.getInstance().getPlatform(activity, CoreData.getInstance().getGameData(), CoreData.getInstance().getListener());
        Field engine = LoginManager.class.getDeclaredField("instance");
        engine.setAccessible(true);
        engine.set(null, null);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        activity = start(game);
    }

    @After
    public void tearDown() {
        core.removeCallback(game);
        HostActivity.hiddenService = null;
    }

    /** Runs the main looper until the answer of a request to the server has come back (a minute at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets a request that nothing observable follows come back: the SDK's workers end, then its answer runs. */
    static void settle() throws Exception {
        LSCoreJobsTest.settle();
        ShadowLooper.idleMainLooper();
    }

    static void assertHiddenResource(Runnable start) {
        Throwable stop = assertThrows(RuntimeException.class, start::run);
        while (!(stop instanceof Resources.NotFoundException)) stop = stop.getCause();
        assertTrue(stop.getMessage(), stop.getMessage().endsWith("esource ID #0x0"));
    }

    /** The login screen that LSCore.login opens; its page stops at its hidden layout, the instance stays for its presenters. */
    LoginRegisterActivity loginScreen() {
        return loginScreen(activity);
    }

    static LoginRegisterActivity loginScreen(Activity activity) {
        LSCore.getInstance().login(activity);
        LSCoreJobsTest.idle();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        ActivityController<LoginRegisterActivity> screen = Robolectric.buildActivity(LoginRegisterActivity.class, intent);
        assertHiddenResource(screen::create);
        return screen.get();
    }

    @Test
    public void loginOpensTheLoginScreenWhosePagesStopAtTheirHiddenLayouts() {
        LoginRegisterActivity screen = loginScreen();
        assertEquals(4, screen.getRequestedType());
        for (int page : new int[]{1, 3, 5, 6}) {
            assertHiddenResource(() -> screen.showPage(page));
        }
    }

    static final String NO_ANSWER = "End of input at character 0 of ";

    /** The game's user after a login, as the login answer leaves it. */
    static UserInfo player() {
        UserInfo user = new UserInfo();
        user.setToken("token");
        CoreData.getInstance().setUser(user);
        return user;
    }

    @Test
    public void smsCodePageSendsTheCodeAndTheLoginToTheServerWhoseEmptyAnswerEndsInAnErrorToast() throws Exception {
        LoginRegisterActivity screen = loginScreen();
        LoginPresenter page = new LoginPresenter(screen, screen);
        List<String> answers = new ArrayList<>();
        page.requestVerificationCode("13800000000", answers::add);
        waitFor(() -> NO_ANSWER.equals(ShadowToast.getTextOfLatestToast()));
        // the page's callback gets the refusal, in the answers' hidden format
        assertEquals(List.of(""), answers);
        page.login("13800000000", "1234");
        settle();
        assertEquals(List.of(), game.calls);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void passwordPageLoginKeepsTheScreenOpenWhenTheServerDoesNotAccept() throws Exception {
        LoginRegisterActivity screen = loginScreen();
        new LoginPresenter3(screen).submitSmsRequest("player", "secret");
        waitFor(() -> NO_ANSWER.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        screen.onReceiveValue(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void quickRegisterFromThePasswordPageShowsNoRegisterSuccessPageWhenTheServerDoesNotAnswer() throws Exception {
        LoginRegisterActivity screen = loginScreen();
        // the page it is on: a switch to the success page first empties the screen's container
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View page = new View(screen);
        container.addView(page);
        new LoginPresenter3(screen).requestSms();
        settle();
        assertEquals(container, page.getParent());
        assertEquals(null, screen.successView);
        assertEquals(List.of(), game.calls);
    }

    @Test
    public void weChatSignInFallsBackToTheBrowserSignInWhileTheWeChatClassNameIsHidden() throws Exception {
        NetConfig.lastSyncStatus = 1;
        try {
            LoginRegisterActivity screen = loginScreen();
            assertFalse(WxLoginManager.isWeChatAvailable(screen));
            new LoginPresenter3(screen).loginWithWeChat();
            waitFor(() -> NO_ANSWER.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.showOnStart);
        } finally {
            NetConfig.lastSyncStatus = 0;
        }
    }

    @Test
    public void oneKeyLoginShowsTheNumberAuthPageWhichStopsAtItsHiddenTitleAndATokenEndsInTheLoginCallback() throws Exception {
        CoreData.getInstance().getGameData().setAppkey("app-key");
        ((BasePlatform) GameCore.sdkapi).initPlatform(activity);
        AuthHost host = AuthHost.getInstance();
        assertEquals(host, LoginManager.getInstance().getLoginCallback());
        assertHiddenResource(() -> {
            core.login(activity);
            LSCoreJobsTest.idle();
        });
        // past its page, the auth page asks for the token with this listener
        host.authHelper.setAuthListener(new AuthTokenListener(activity, host));
        host.authHelper.getLoginToken(activity, 3000);
        assertEquals(List.of("init:0", "login:-2"), game.calls);
        assertEquals(null, LoginManager.getInstance().getLoginCallback());
    }

    @Test
    public void bindingScreenSendsThePhoneAndHandsTheLoginToTheGameWhenClosed() throws Exception {
        player();
        IntentNavigator.startBindInfo(activity, true);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        ActivityController<LSBindInfoActivity> screen = Robolectric.buildActivity(LSBindInfoActivity.class, intent).setup();
        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("13800000000");
        ((EditText) layout.getChildAt(1)).setText("1234");
        ((Button) layout.getChildAt(2)).performClick();
        waitFor(() -> NO_ANSWER.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.get().isFinishing());
        // the login also shows the floating ball, which asks for the window service under a hidden name
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        screen.get().onBackPressed();
        screen.destroy();
        assertEquals(List.of("login:0"), game.calls);
    }

    @Test
    public void autoLoginOpensThePendingPageWhoseAntiAddictionPartIsHidden() {
        player();
        LoginManager.getInstance().setPendingLogin(null, "https://pages.game.test/?=" + Base64.encodeToString("limit".getBytes(), Base64.NO_WRAP));
        assertHiddenResource(LoginManager.getInstance()::autoLogin);
        assertEquals(List.of("login:0"), game.calls);
        assertNotNull(ActionDispatcher.getInstance().getIcons(ActionDispatcher.ActionType.ICON).get(0));
    }

    @Test
    public void pagesSendNothingWithoutAnAccountOrAPasswordOrACode() throws Exception {
        LoginRegisterActivity screen = loginScreen();
        LoginPresenter smsPage = new LoginPresenter(screen, screen);
        LoginPresenter2 savedAccountPage = new LoginPresenter2(screen, screen);
        LoginPresenter3 passwordPage = new LoginPresenter3(screen);
        smsPage.login("", "1234");
        smsPage.login("13800000000", "");
        savedAccountPage.submit("", "secret");
        savedAccountPage.submit("player", "");
        passwordPage.submitSmsRequest("", "secret");
        passwordPage.submitSmsRequest("player", "");
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        savedAccountPage.submit("player", "secret");
        waitFor(() -> NO_ANSWER.equals(ShadowToast.getTextOfLatestToast()));
        screen.onReceiveValue(false);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedVerifyCodeAnswersFalseAndLogsNoOneIn() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        LoginManager.getInstance().requestSmsVerify(activity, "13800000000", "0000", answers::add);
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of(false), answers);
        assertEquals(List.of(), game.calls);
    }

    @Test
    public void loginChoosesTheScreenFromTheSavedAccountsWhoseFileAndKeysAreHidden() {
        UserInfo saved = player();
        saved.setAccount("player");
        saved.setPassword("secret");
        saved.setUid("1");
        AccountStore.saveAccount(activity, saved);
        assertEquals(List.of(), AccountStore.loadAccounts(activity));
        assertEquals(4, loginScreen().getRequestedType());
        CacheStore.setSessionId(activity, "player");
        assertThrows(ClassCastException.class, () -> LoginManager.getInstance().startLogin(activity));
        ReferResolver.analyticsEnabled = true;
        try {
            LoginManager.getInstance().startLogin(activity);
        } finally {
            ReferResolver.analyticsEnabled = false;
        }
        assertEquals(List.of("login:-1"), game.calls);
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingTheLoginScreenTellsTheGame() {
        LoginRegisterActivity screen = loginScreen();
        screen.onBackPressed();
        assertEquals(List.of("login:205"), game.calls);
    }

    @Test
    public void antiAddictionCountdownShowsTheMinutesLeftThenEndsTheGameWhenTimeIsUp() throws Exception {
        Method countdown = LoginManager.class.getDeclaredMethod("showCountdownDialog", int.class);
        countdown.setAccessible(true);
        countdown.invoke(LoginManager.getInstance(), 90);
        Dialog left = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) ((LinearLayout) left.findViewById(android.R.id.button1).getParent()).getChildAt(0)).getText().toString());
        left.findViewById(android.R.id.button1).performClick();
        assertFalse(left.isShowing());
        ShadowLooper.idleMainLooper(89, SECONDS);
        assertEquals(left, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, SECONDS);
        Dialog limit = ShadowDialog.getLatestDialog();
        limit.findViewById(android.R.id.button1).performClick();
        countdown.invoke(LoginManager.getInstance(), 0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(List.of("exit", "exit"), game.calls);
    }

    @Test
    public void savedAccountAutoLoginShowsItsBarThenOpensTheLoginScreenWhenTheServerRefuses() throws Exception {
        LoginManager.getInstance().showDialog(activity, "player", "secret");
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(bar instanceof CountdownDialog && bar.isShowing());
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        waitFor(() -> !bar.isShowing());
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of(), game.calls);
    }
}
