package com.fenterex;

import static com.fenterex.LoginJobsTest.assertHiddenResource;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.views.weidgets.LoginWebDialog;
import com.galrelia.sdk.HostActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The requests that the login pages send, and what the game and the saved account get from their answers. The SDK's
 * I/O pool keeps each request instead of sending it, and the test answers it. The keys of the requests and answers
 * are hidden; the test hands in its own names for those it reads ("a", "p" for the account and password sent, "c",
 * "u" for the answer's status and user).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestsTest {
    static final String LOGIN = "vin:/login";
    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();
    final LSCore core = LSCore.getInstance();
    final List<LoadingRequestTask> sent = new ArrayList<>();
    Activity activity;
    ThreadPoolExecutor pool;

    @Before
    public void setUp() throws Exception {
        activity = LoginJobsTest.start(game);
        ReferResolver.sandboxMode = false;
        NetConfig.config = null;
        ReportManager.accountKey = "a";
        ReportManager.passwordKey = "p";
        AccountHelper.codeKey = "c";
        AccountHelper.userKey = "u";
        UrlRouter.urlSet.setLoginUri(Uri.parse(LOGIN));
        pool = (ThreadPoolExecutor) BackgroundExecutor.getIoExecutor();
        field(BackgroundExecutor.class, "ioPool").set(null, new ThreadPoolExecutor(1, 1, 0, SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable task) {
                if (task instanceof LoadingRequestTask) sent.add((LoadingRequestTask) task);
                else pool.execute(task);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        field(BackgroundExecutor.class, "ioPool").set(null, pool);
        core.removeCallback(game);
        HostActivity.hiddenService = null;
        ReportManager.accountKey = ReportManager.passwordKey = AccountHelper.codeKey = AccountHelper.userKey = "";
        UrlRouter.urlSet.setLoginUri(Uri.parse(""));
        NetConfig.config = null;
        ReferResolver.sandboxMode = false;
    }

    static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static String url(LoadingRequestTask request) throws Exception {
        return (String) field(LoadingRequestTask.class, "url").get(request);
    }

    /** The server's answer to a login it accepts. */
    static String accepted() throws JSONException {
        return new JSONObject().put("c", 0).put("u", new JSONObject().put("uid", "1").put("token", "t-1")).toString();
    }

    @Test
    public void theSmsPageLogsInWithTheVerifyCodeRequestAndTheGameGetsTheUser() throws Exception {
        LoginRegisterActivity screen = LoginJobsTest.loginScreen(activity);
        new LoginPresenter(screen, screen).login("13800000000", "1234");
        assertEquals(UrlRouter.serverUrls.getEndpoint6(), url(sent.get(0)));
        sent.get(0).onResult(accepted());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("login:0"), game.calls);
        assertEquals("13800000000", CoreData.getInstance().getUser().getAccount());
    }

    @Test
    public void theSmsPagesOtherButtonsOpenTheScanPageAndTheWebLogin() {
        LoginRegisterActivity screen = LoginJobsTest.loginScreen(activity);
        LoginPresenter page = new LoginPresenter(screen, screen);
        // help stands where the password page has its button to the scan page, whose layout is hidden
        assertHiddenResource(page::onHelp);
        assertNull(ShadowDialog.getLatestDialog());
        // QQ (and the logo) and register stand where the password page opens the web login, whose web view's
        // drawable is hidden
        assertHiddenResource(page::onQqLogin);
        Dialog qq = ShadowDialog.getLatestDialog();
        assertHiddenResource(page::onRegister);
        assertTrue(qq instanceof LoginWebDialog && ShadowDialog.getLatestDialog() instanceof LoginWebDialog);
    }

    @Test
    public void theAccountLoginSendsTheAccountAndPasswordUnderTheirKeysAndTheUserKeepsThem() throws Exception {
        // the server's setting, under its hidden key, to log the last account in without the bar
        NetConfig.config = new JSONObject().put("", 1);
        LoginManager.getInstance().showDialog(activity, "player", "secret");
        JSONObject body = new JSONObject(sent.get(0).extraJson);
        assertEquals(List.of(LOGIN, "player", "secret"), List.of(url(sent.get(0)), body.get("a"), body.get("p")));
        sent.get(0).onResult(accepted());
        UserInfo user = CoreData.getInstance().getUser();
        assertEquals(List.of("player", "secret", "t-1"), List.of(user.getAccount(), user.getPassword(), user.getToken()));
        assertEquals(List.of("login:0"), game.calls);
    }

    @Test
    public void theSavedAccountBarSendsTheAccountLoginAndHandsTheUserToTheGame() throws Exception {
        LoginManager.getInstance().showDialog(activity, "player", "secret");
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertEquals(LOGIN, url(sent.get(0)));
        // the login also shows the floating ball, which asks for the window service under a hidden name
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        sent.get(0).onResult(accepted());
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(List.of("login:0"), game.calls);
    }

    /** The hint icons that the number auth page's title listener adds to the page three layouts up from the title. */
    int hintIcons() {
        TextView title = new TextView(activity);
        title.addOnAttachStateChangeListener(new HintAttachListener(AuthHost.getInstance(), activity, false, false));
        RelativeLayout page = new RelativeLayout(activity), middle = new RelativeLayout(activity), inner = new RelativeLayout(activity);
        inner.addView(title);
        middle.addView(inner);
        page.addView(middle);
        activity.setContentView(page);
        return page.getChildCount() - 1;
    }

    @Test
    public void theBindPromptsBindButtonOpensTheNumberAuthsBindPageThatTheNavigationLooksForWithoutItsHintIcon() throws Exception {
        assertEquals(1, hintIcons());
        CoreData.getInstance().getGameData().setAppkey("app-key");
        ((BasePlatform) GameCore.sdkapi).initPlatform(activity);
        OptionDialog prompt = new OptionDialog(activity, () -> { });
        // the prompt's layout is hidden: the test hands in its bind button and its check box
        TextView bind = new TextView(activity);
        field(OptionDialog.class, "negativeButton").set(prompt, bind);
        field(OptionDialog.class, "checkBox").set(prompt, new CheckBox(activity));
        // the number auth's page stops at its hidden title, and the plain bind screen is not opened
        assertHiddenResource(() -> prompt.onClick(bind));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(0, hintIcons());
    }
}
