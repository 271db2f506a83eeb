package com.galrelia.sdk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按钮背景：圆角，按下时变暗
 */
public final class ButtonDrawables {
    private static GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12f);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createBackground() {
        return rounded(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    public static Drawable createDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.rgb(0x15, 0x65, 0xC0)));
        drawable.addState(new int[]{}, rounded(Color.rgb(0x1E, 0x88, 0xE5)));
        return drawable;
    }
}
