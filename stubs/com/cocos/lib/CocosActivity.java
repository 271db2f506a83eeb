// Stand-in for the Cocos engine's CocosActivity (a host program, not rebuilt here): a plain Activity that the game's
// activity extends; the engine's surface and render loop are not part of it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
