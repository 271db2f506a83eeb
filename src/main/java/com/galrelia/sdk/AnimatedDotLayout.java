package com.galrelia.sdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xingpan.sdk.XpJni;

final class AnimatedDotLayout extends RelativeLayout {
    private final View dot;

    AnimatedDotLayout(Context context, boolean isVisible, int dotColor, int ringColor, int size) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(createCircle(ringColor, size));
        dot = createCircle(dotColor, size);
        if (!isVisible) {
            dot.setScaleX(0);
            dot.setScaleY(0);
        }
        addView(dot);
        setTag(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        dot.setTag(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    private View createCircle(int color, int size) {
        View view = new View(getContext());
        int dim = size * 2;
        view.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        view.setBackground(drawable);
        return view;
    }

    final void hide(Runnable onEnd) {
        dot.animate().scaleX(0).scaleY(0).withEndAction(onEnd);
    }

    final void show(Runnable onEnd) {
        dot.animate().scaleX(1).scaleY(1).withEndAction(onEnd);
    }
}
