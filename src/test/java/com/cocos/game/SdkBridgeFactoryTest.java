package com.cocos.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The factory picks the bridge from sdk_config.properties, once. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeFactoryTest {

    private static String typeFor(String config) throws Exception {
        Configs.ConfiguredActivity.assets = Configs.assets(config);
        SdkBridgeFactory.reset();
        SdkBridgeFactory.getInstance(Robolectric.buildActivity(Configs.ConfiguredActivity.class).get());
        return SdkBridgeFactory.getCurrentSdkType();
    }

    @Test
    public void theConfigPicksTheBridgeAndAnythingElseFallsBackToMengyou() throws Exception {
        assertEquals("vin", typeFor("sdk.type=vin"));
        assertEquals("vin", typeFor("sdk.type=VIN"));
        assertEquals("mengyou", typeFor("sdk.type=mengyou"));
        assertEquals("mengyou", typeFor("sdk.type=other"));
        assertEquals("mengyou", typeFor("ad.adv="));
        assertEquals("mengyou", typeFor(null));
    }

    @Test
    public void theFirstChoiceStaysUntilReset() throws Exception {
        typeFor("sdk.type=vin");
        Configs.ConfiguredActivity.assets = Configs.assets("sdk.type=mengyou");
        SdkBridgeFactory.getInstance(Robolectric.buildActivity(Configs.ConfiguredActivity.class).get());
        assertEquals("vin", SdkBridgeFactory.getCurrentSdkType());
    }
}
