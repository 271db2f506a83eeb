// Stand-in for the Cocos engine's JS bridge (a host program, not rebuilt here): it logs each script the Java side
// hands to the game and keeps it, so that a run can read what the game would receive.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CocosJavascriptJavaBridge {
    /** Every script handed to the game, in order. */
    public static final List<String> SCRIPTS = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String script) {
        Log.i("CocosJS", script);
        SCRIPTS.add(script);
    }
}
