package com.galrelia.sdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xingpan.sdk.XpJni;

final class ProgressSegment extends FrameLayout {
    private final View bar;

    ProgressSegment(Context context, boolean isFilled, int primaryColor, int backgroundColor, int height, int margin) {
        super(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height, 1.0f);
        layoutParams.setMargins(margin, 0, margin, 0);
        setLayoutParams(layoutParams);
        addView(createBar(backgroundColor));
        bar = createBar(primaryColor);
        bar.setPivotX(0.0f);
        if (!isFilled) {
            bar.setScaleX(0.0f);
        }
        addView(bar);
        setTag(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        bar.setTag(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    private View createBar(int color) {
        View view = new View(getContext());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        view.setBackground(gradientDrawable);
        return view;
    }

    final void hideBar(Runnable runnable) {
        bar.animate().scaleX(0.0f).setDuration(500L).withEndAction(runnable);
    }

    final void showBar(Runnable runnable) {
        bar.animate().scaleX(1.0f).setDuration(500L).withEndAction(runnable);
    }
}
