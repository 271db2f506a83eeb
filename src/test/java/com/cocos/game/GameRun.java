package com.cocos.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's example: launches AppActivity and makes the SdkBridgeStatic calls named in -Dcalls, in
 * order ("name" or "name:arg|arg", separated by ";"), printing each value and each script the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        Game.start(AppActivity.class);
        System.out.println("sdk.type: " + SdkBridgeStatic.getCurrentSdkType());
        for (String call : System.getProperty("calls", "init").split(";")) {
            String[] parts = call.split(":", 2);
            String[] args = parts.length > 1 ? parts[1].split("\\|", -1) : new String[0];
            try {
                Object value = Game.call(parts[0].trim(), args);
                System.out.println("> " + call + (value != null ? " = " + value : ""));
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("> " + call + " stopped: " + cause);
            }
            for (String script : Game.scripts()) {
                System.out.println("  " + script);
            }
        }
    }
}
