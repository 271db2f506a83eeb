package com.fenterex;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The backgrounds of the SDK's buttons: a rounded shape, darker while pressed.
 */
public final class DrawableFactory {

    private static GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12);
        drawable.setColor(color);
        return drawable;
    }

    private static Drawable states(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        drawable.addState(new int[]{}, shape(normal));
        return drawable;
    }

    public static Drawable createButtonBackground() {
        return states(0xFF1E88E5, 0xFF1565C0);
    }

    public static Drawable getButtonBackground() {
        return createButtonBackground();
    }

    public static Drawable createBarBackground() {
        return states(0x00000000, 0x33000000);
    }

    public static Drawable createBackground() {
        return states(0xFFEEEEEE, 0xFFBDBDBD);
    }

    public static Drawable createDefaultDrawable() {
        return createBackground();
    }

    public static Drawable create() {
        return createButtonBackground();
    }
}
