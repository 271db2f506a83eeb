package com.fenterex.lib.ad.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiAdManagerTest {

    /** No ad network registered: the manager is static, and the game's bridge registers one at init. */
    public static void noAds() {
        MultiAdManager manager = (MultiAdManager) MultiAdManager.getInstance();
        manager.adInstanceConfigs.clear();
        manager.supportedAdTypes.clear();
    }

    @Before
    public void setUp() {
        noAds();
    }

    @Test
    public void rewardVideoWithNoAdLoadedAnswersUnknownAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        MultiAdManager.getInstance().showRewardVideo2(activity, new MultiAdCallback() {
            @Override
            public void onLoadError(int adType, int code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(List.of(-10086), codes);
    }
}
