package com.cocos.game;

import static com.cocos.game.GameCallsTest.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galrelia.sdk.VinJoinsTest;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;
import com.galrelia.sdk.views.activitys.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

/** The game's calls from AppActivity in a build whose config says sdk.type=vin. */
@RunWith(RobolectricTestRunner.class)
public class VinGameCallsTest {
    private static final String JS = "window.FenteRex && window.FenteRex.getInstance.";
    private AppActivity activity;

    /** No game callback registered with the SDK, and the bridge ready to register its own once, as at a new start. */
    static void noCallbacks() throws Exception {
        Field callbacks = VinCore.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((Set<?>) callbacks.get(VinSdk.getInstance())).clear();
        Field registered = FenteRexBridge_en.class.getDeclaredField("callbackRegistered");
        registered.setAccessible(true);
        registered.setBoolean(FenteRexBridge_en.getInstance(), false);
    }

    @Before
    public void setUp() throws Exception {
        noCallbacks();
        VinSdkTest.freshSdk();
        activity = Game.start(Configs.VinAppActivity.class);
    }

    /**
     * init stops at its device id, before its config request (see the test below): the tests go on from
     * where its answer leads, the platform built for the game's activity. Every preference key is hidden, so a timestamp left by an earlier
     * device-id step sits under the key of every flag the platform reads: it is cleared first.
     */
    private void init() {
        CoreData.getInstance().refreshSDKActivity(activity);
        activity.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        VinSdkTest.platformReady();
        assertEquals(List.of(JS + "_onInitCallback(0, '');"), answers());
    }

    @Test
    public void initStartsTheSdkWhichStopsAtTheDeviceId() throws Throwable {
        assertTrue(VinJoinsTest.deviceIdStop(() -> Game.call("init")) instanceof ClassCastException);
    }

    @Test
    public void theVinBridgeAnswersBeforeInitAndHasNoAdDialog() throws Exception {
        assertEquals("vin", Game.call("getCurrentSdkType"));
        // the SDK's own version, hidden (""), not the answer for no bridge ("unknown")
        assertEquals("", Game.call("getSDKVersion"));
        assertEquals(false, Game.call("isSupportAdDialog"));
        Game.call("showAdDialog");
        Game.call("login");
        Game.call("pay", "{}");
        assertEquals(List.of(JS + "_onLoginCallback(-1, 'SDK未初始化');", JS + "_onPayCallback(-1, 'SDK未初始化');"), answers());
    }

    @Test
    public void answersKeepAsciiDigitsInALocaleThatWritesOthers() throws Exception {
        GameCallsTest.answersKeepAsciiDigits();
    }

    @Test
    public void anUncaughtExceptionReachesTheGameAndThenTheHandlerSetBeforeTheBridge() throws Exception {
        GameCallsTest.uncaughtExceptionReachesTheGameThenTheHandlerBefore(FenteRexBridge_en.getInstance(), Configs.VinAppActivity.class);
    }

    @Test
    public void loginOpensTheVinLoginScreen() throws Exception {
        init();
        Game.call("login");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // the login screen's layout name is hidden: it can't be laid out
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(LoginActivity.class, intent).setup());
    }

    @Test
    public void payWithoutALoginIsRefusedAndABadOrderIsAnsweredMinusOne() throws Exception {
        init();
        Game.call("pay", "{\"dsn\":\"o1\",\"dpid\":\"p1\",\"dpname\":\"gems\",\"dpdesc\":\"60 gems\",\"dradio\":10,"
                + "\"dmoney\":6,\"dsid\":\"1\",\"dsname\":\"s1\",\"drid\":\"r1\",\"drname\":\"hero\",\"drlevel\":\"9\"}");
        Game.call("pay", "{\"dsn\":\"o2\"}");
        List<String> answers = answers();
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).startsWith(JS + "_onPayCallback(3002, "));
        assertEquals(JS + "_onPayCallback(-1, '订单参数错误');", answers.get(1));
    }

    @Test
    public void roleEntryIsReportedAsExitedOnLogoutAndExitAsksFirst() throws Exception {
        init();
        ISdkBridge bridge = SdkBridgeFactory.getInstance(activity);
        Game.call("reportEvent", "{\"eid\":32,\"drid\":\"r1\"}");
        assertTrue(GameCallsTest.roleOnline(bridge));
        Game.call("logout");
        assertFalse(GameCallsTest.roleOnline(bridge));
        assertEquals(List.of(JS + "_onLogoutCallback(0, '');"), answers());
        Game.call("exitGame");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(JS + "_onExitCallback(0, '');"), answers());
    }
}
