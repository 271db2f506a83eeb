// Stand-in for the Cocos engine's CocosHelper (a host program, not rebuilt here): the game thread is the main thread.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnGameThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
