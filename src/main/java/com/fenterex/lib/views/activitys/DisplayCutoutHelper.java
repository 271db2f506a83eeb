/*
 * Writes a display cutout mode into window layout parameters through one static method.
 */
package com.fenterex.lib.views.activitys;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
