package com.galrelia.sdk.views.weidgets;

import android.animation.ValueAnimator;
import android.view.WindowManager;

/**
 * Moves the shared window from the start to the target position by the animated fraction.
 */
final class PositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startX;
    final int endX;
    final int startY;
    final int endY;

    PositionUpdater(int startX, int endX, int startY, int endY) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
        WindowManager.LayoutParams params = floatWindow.layoutParams;
        params.x = Math.round(startX + progress * (endX - startX));
        params.y = Math.round(startY + progress * (endY - startY));
        floatWindow.updateLayout();
    }
}
