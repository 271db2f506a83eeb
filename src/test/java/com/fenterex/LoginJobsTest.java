package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.galrelia.sdk.HostActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    @Before
    public void setUp() throws Exception {
        HostActivity.hiddenService = "connectivity";
        activity = LSCoreJobsTest.start(HostActivity.class, game);
        GameCore.sdkapi = core.getPlatform(activity, LSCoreJobsTest.config(null), CoreData.getInstance().getListener());
    }

    @After
    public void tearDown() {
        core.removeCallback(game);
        HostActivity.hiddenService = null;
    }

    /** Runs the main looper until the answer of a request to the server has come back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertHiddenResource(Runnable start) {
        Throwable stop = assertThrows(RuntimeException.class, start::run);
        while (!(stop instanceof Resources.NotFoundException)) stop = stop.getCause();
        assertEquals("Resource ID #0x0", stop.getMessage());
    }

    /** The login screen that LSCore.login opens; its page stops at its hidden layout, the instance stays for its presenters. */
    LoginRegisterActivity loginScreen() {
        core.login(activity);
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
}
