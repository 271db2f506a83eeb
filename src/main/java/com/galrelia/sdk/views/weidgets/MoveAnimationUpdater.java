/*
 * Slides the FloatWindow singleton's window sideways: each animation frame sets x to startX plus
 * the animated fraction times distance and pushes the new layout.
 */
package com.galrelia.sdk.views.weidgets;

import android.animation.ValueAnimator;
import android.view.WindowManager;

final class MoveAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startX;
    final float distance;

    MoveAnimationUpdater(int startX, float distance) {
        this.startX = startX;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
            final WindowManager.LayoutParams params = floatWindow.layoutParams;
            // startX 1000, distance 60 and fraction 0.5 give x 1030; an overshooting interpolator
            // can push the fraction past 1, briefly beyond the target.
            params.x = Math.round(this.startX + ((Float)valueAnimator.getAnimatedValue()).floatValue() * this.distance);
            floatWindow.updateLayout();
        } catch (Exception ex) {
            // A failing frame is printed and skipped; later frames still run.
            ex.printStackTrace();
        }
    }
}
