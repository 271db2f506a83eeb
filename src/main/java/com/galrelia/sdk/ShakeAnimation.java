package com.galrelia.sdk;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入有误时左右抖动
 */
public final class ShakeAnimation extends TranslateAnimation {
    public ShakeAnimation() {
        super(0, 10, 0, 0);
        setDuration(500);
        setInterpolator(new CycleInterpolator(4));
    }
}
