package com.fenterex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.views.weidgets.PermissionsRequestTipsDialog;
import com.fenterex.lib.views.weidgets.PermissionsRequestTipsDialog2;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's dialogs and prompts, from the call that opens each, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    static final String HIDDEN = NativeBridge.decode(new byte[]{}, new byte[]{});

    final LSCoreJobsTest.Recorder game = new LSCoreJobsTest.Recorder();
    final LSCore core = LSCore.getInstance();
    Activity activity;

    /** Where a start stops: the exception's class and message. */
    static String stop(Runnable start) {
        try {
            start.run();
            shadowOf(Looper.getMainLooper()).idle();
            return "runs";
        } catch (RuntimeException e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    static String kind(Runnable start) {
        return stop(start).split(":")[0];
    }

    @Before
    public void setUp() throws Exception {
        NetConfig.config = null;
        activity = LSCoreJobsTest.start(Activity.class, game);
    }

    @After
    public void tearDown() {
        core.removeCallback(game);
        NetConfig.config = null;
    }

    @Test
    public void theServerCanPutTheBindPhonePromptBeforeAPayWhichStopsAtItsHiddenLayout() throws Exception {
        GameCore.sdkapi = new CorePlatform(activity, LSCoreJobsTest.config(null), CoreData.getInstance().getListener());
        UserInfo user = new UserInfo();
        user.setAccount("player");
        user.setToken("t-1");
        CoreData.getInstance().setUser(user);
        NetConfig.config = new JSONObject().put(HIDDEN, 1);
        assertEquals("NotFoundException: Resource ID #0x0", stop(() -> core.pay(activity, new LSOrder())));
    }

    @Test
    public void theRateDialogOnRoleEntryStopsAtItsShownCountsHiddenKeyWhereTheRequestLeftATime() throws Exception {
        // the server's rate settings, under hidden keys: the minimum version alone
        NetConfig.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 5));
        JSONObject roleEntry = new JSONObject().put(HIDDEN, 32);
        assertEquals("ClassCastException", kind(() -> core.reportData(roleEntry)));
    }

    @Test
    public void theRateDialogIsDueForAVersionAtTheServersMinimumOnADayAfterTheLastShowing() throws Exception {
        // the event's version goes under the same hidden key as its id: role entry is version 32
        JSONObject roleEntry = new JSONObject().put(HIDDEN, 32);
        assertEquals("runs", stop(() -> RateDialog.showIfDue(activity, roleEntry)));
        NetConfig.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 32));
        // never shown counts as shown at time 0, and the clock starts on that day
        assertEquals("runs", stop(() -> RateDialog.showIfDue(activity, roleEntry)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        NetConfig.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 40));
        assertEquals("runs", stop(() -> RateDialog.showIfDue(activity, roleEntry)));
        NetConfig.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 32));
        assertEquals("NotFoundException: Resource ID #0x0", stop(() -> RateDialog.showIfDue(activity, roleEntry)));
    }

    @Test
    public void theOtherDialogsStopAtTheirHiddenLayoutsStylesColoursOrValues() throws Exception {
        // InfoDialog reads the device id as a string under a hidden key that holds a time; ConfirmDialog asks for the
        // window service, MessageDialog for its inflater, under hidden names; the splash dialogs' delay comes from the
        // game's configuration under a hidden key; MessageDialog2's colours are hidden; AppPromptDialog's shown count
        // shares the hidden key with that time; the others' layouts are hidden
        List<String> stops = new ArrayList<>();
        stops.add(kind(() -> new InfoDialog(activity, false).show()));
        stops.add(kind(() -> new ConfirmDialog(activity).show()));
        LSCoreJobsTest.config(null);
        stops.add(kind(() -> new LoadingDialog(activity).show()));
        stops.add(kind(() -> new SplashDialog(activity).show()));
        stops.add(kind(() -> new MessageDialog(activity).show()));
        stops.add(kind(() -> new MessageDialog2(activity).build().show()));
        stops.add(kind(() -> new OptionDialog(activity, () -> { }).show()));
        stops.add(kind(() -> new PopupDialog(activity).showWithListener(v -> { })));
        stops.add(kind(() -> new RotateAnimDialog(activity, null, null).show()));
        stops.add(kind(() -> new ScaleAnimDialog(activity, null, null).show()));
        stops.add(kind(() -> new SimpleDialog(activity).show()));
        stops.add(kind(() -> new AgreementDialog(activity, null).show()));
        stops.add(kind(() -> PermissionsRequestTipsDialog.show(activity, null)));
        NetConfig.config = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, 5));
        JSONObject launch = new JSONObject().put(HIDDEN, 7);
        stops.add(kind(() -> AppPromptDialog.showIfEligible(activity, launch)));
        assertEquals("[ClassCastException, NullPointerException, NumberFormatException, NumberFormatException, "
                + "NullPointerException, StringIndexOutOfBoundsException, NotFoundException, NotFoundException, "
                + "NotFoundException, NotFoundException, NotFoundException, NotFoundException, NotFoundException, "
                + "ClassCastException]", stops.toString());
    }

    @Test
    public void thePermissionTipsShowThenAskThroughTheHeadlessFragmentAndCloseOnceGranted() {
        List<String> done = new ArrayList<>();
        PermissionsRequestTipsDialog2.show(activity, List.of(Manifest.permission.CAMERA), () -> done.add("done"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED));
        assertEquals("[done]", done.toString());
    }

    private static Intent answer(String permission, int result) {
        return new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
    }

    @Test
    public void aPermissionRequestAnswersAtOnceWhenAllAreGrantedElseWithTheDeniedOnes() {
        List<String> answers = new ArrayList<>();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            public void onGranted() {
                answers.add("granted");
            }

            public void onDenied(String[] permissions) {
                answers.add("denied " + String.join(",", permissions));
            }
        };
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.request(activity, callback, Manifest.permission.CAMERA);
        PermissionHelper.request(activity, callback, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED));
        assertEquals("[granted, denied " + Manifest.permission.READ_CONTACTS + "]", answers.toString());
        // an interrupted request comes back without results: nothing is granted
        PermissionHelper.request(activity, callback, Manifest.permission.READ_CONTACTS);
        asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("[granted, denied " + Manifest.permission.READ_CONTACTS + ", denied ]", answers.toString());
    }
}
