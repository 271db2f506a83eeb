package com.cocos.game;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.fenterex.lib.core.LSCoreJobsTest;
import com.galrelia.sdk.core.VinSdkTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the game's part: starts AppActivity as Android starts it, makes the calls the game's scripts make on
 * SdkBridgeStatic, and reads each script the bridge hands back to the game.
 */
public final class Game {
    private Game() {
    }

    /**
     * Starts the game's activity. Each SDK reads a config file that the game ships under a hidden name; it is
     * handed in as the SDK tests do.
     */
    public static <T extends AppActivity> T start(Class<T> activity) throws Exception {
        LSCoreJobsTest.settle();
        LSCoreJobsTest.config(null);
        VinSdkTest.channelConfig();
        SdkBridgeFactory.reset();
        CocosJavascriptJavaBridge.SCRIPTS.clear();
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** One SdkBridgeStatic call by name and arguments, then the game's frames run on; gives the value, if any. */
    public static Object call(String name, String... args) throws Exception {
        for (Method method : SdkBridgeStatic.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i]) : args[i];
                }
                Object value = method.invoke(null, values);
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                return value;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /** The scripts handed to the game since the last read. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>(CocosJavascriptJavaBridge.SCRIPTS);
        CocosJavascriptJavaBridge.SCRIPTS.clear();
        scripts.removeIf("cc.log(\"Javascript Java bridge!\")"::equals);
        return scripts;
    }
}
