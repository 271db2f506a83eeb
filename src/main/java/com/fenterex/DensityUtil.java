package com.fenterex;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes in dp and the screen's size, in pixels.
 */
public final class DensityUtil {

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
