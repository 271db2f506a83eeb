package com.cocos.game;

import static com.cocos.game.GameCallsTest.answers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.core.VinSdkTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's activity, one at a time, and the bridge's one callback whatever the number of activities. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final String JS = "window.FenteRex && window.FenteRex.getInstance.";

    @Before
    public void setUp() throws Exception {
        VinGameCallsTest.noCallbacks();
        VinSdkTest.freshSdk();
    }

    @Test
    public void withASecondGameActivityEachAnswerReachesTheGameOnceAndTheActivityIsDeclaredSingle() throws Exception {
        AppActivity first = Game.start(Configs.VinAppActivity.class);
        Robolectric.buildActivity(Configs.VinAppActivity.class).setup();
        CoreData.getInstance().refreshSDKActivity(first);
        // every preference key is hidden: what the start stored stands under the key of the flag the platform reads
        first.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        VinSdkTest.platformReady();
        VinSdk.getInstance().logout(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(JS + "_onInitCallback(0, '');", JS + "_onLogoutCallback(0, '');"), answers());
        ActivityInfo declared = first.getPackageManager().getActivityInfo(new ComponentName(first, AppActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
    }
}
