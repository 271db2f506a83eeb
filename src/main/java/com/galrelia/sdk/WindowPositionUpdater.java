package com.galrelia.sdk;

import android.animation.ValueAnimator;
import android.view.WindowManager;

final class WindowPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startX;
    final int endX;
    final int startY;
    final float endY;

    WindowPositionUpdater(int startX, int endX, int startY, float endY) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        WindowManager.LayoutParams params = OverlayManager.getInstance().layoutParams;
        params.x = Math.round((float) this.startX - progress * (float) (this.startX - this.endX));
        WindowManager.LayoutParams paramsForY = OverlayManager.getInstance().layoutParams;
        paramsForY.y = Math.round((float) this.startY - progress * (float) (this.startY - this.endY));
        OverlayManager.getInstance().updateLayout();
    }
}
