package com.galrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.galrelia.sdk.views.weidgets.PermissionsRequestTipsDialog;
import com.galrelia.sdk.views.weidgets.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    final VinSdkTest.Recorder game = new VinSdkTest.Recorder();
    Activity activity;

    static void assertHiddenResource(Runnable start) {
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, start::run);
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    static View button(Dialog dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    @Before
    public void setUp() throws Exception {
        VinSdkTest.channelConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreData.getInstance().refreshSDKActivity(activity);
        VinSdk.getInstance().registerSdkCallback(game);
    }

    @Test
    public void theDialogsBuiltFromHiddenResourcesStopThere() {
        // the login screen's account sheet, the account list's delete confirmation: layouts with hidden names
        assertHiddenResource(() -> new LoginDialog(Robolectric.buildActivity(LoginActivity.class).get()).show());
        assertHiddenResource(() -> new ConfirmDialog2(activity).showWithConfirm(view -> { }));
        // the web page's error view and the permission tips: colours with hidden names
        assertHiddenResource(() -> new MessageDialogView(activity));
        assertHiddenResource(() -> PermissionsRequestTipsDialog.show(activity, null));
        // the login progress asks for its layout inflater under a hidden service name
        assertThrows(NullPointerException.class, () -> new DelayedDialog(activity).show());
    }

    @Test
    public void theDebugDialogsButtonsHideTheNoticeAndReopenIt() {
        // the dialog shows the device id, read under a hidden key: the id service has answered it
        new CallbackWrapper(activity).onSuccess("a1b2-c3d4");
        ConfigFlags.noticeDismissed = false;
        RechargeDialog debug = new RechargeDialog(activity, true);
        debug.show();
        View notice = button(debug, 4);
        notice.performClick();
        assertTrue(ConfigFlags.noticeDismissed);
        assertEquals(View.GONE, notice.getVisibility());
        button(debug, 5).performClick();
        assertFalse(debug.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTimeoutPromptAfterTheCountdownLogsOutOnItsButton() {
        new CountdownHandler(Looper.getMainLooper()).sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the exit mode stands under a hidden key: no mode, so the prompt logs the player out
        assertFalse(prompt.isShowing());
        assertEquals("[logout]", game.calls.toString());
    }

    @Test
    public void anUncaughtErrorIsReportedToTheServerAndHandedOn() throws Exception {
        GameServer.requests.clear();
        String reports = SegmentRotator.segmentKeyH;
        SegmentRotator.segmentKeyH = GameServer.url("crash");
        List<Throwable> handedOn = new ArrayList<>();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.setUncaughtExceptionHandler(new CrashHandler(activity, (thread, error) -> handedOn.add(error)));
        worker.start();
        worker.join();
        GameServer.waitFor(() -> !GameServer.requests.isEmpty());
        SegmentRotator.segmentKeyH = reports;
        assertEquals("boom", handedOn.get(0).getMessage());
        // the report's keys are hidden: its trace and the common parameters share one key in the body
        assertTrue(GameServer.requests.get(0), GameServer.requests.get(0).startsWith("/crash {"));
    }
}
