/*
 * Moves the overlay window to the left during an animation: each frame sets the shared
 * OverlayManager x to startX minus distance times the animated value, then applies the layout.
 */
package com.galrelia.sdk;

import android.animation.ValueAnimator;

final class EdgeSlideOutListener implements ValueAnimator.AnimatorUpdateListener {

    final int startX;
    final float distance;

    EdgeSlideOutListener(int startX, float distance) {
        this.startX = startX;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        try {
            final float fraction = (Float) animation.getAnimatedValue();
            // With startX 100, distance 60 and value 0.5, x becomes 70.
            OverlayManager.getInstance().layoutParams.x = Math.round(startX - (distance * fraction));
            OverlayManager.getInstance().updateLayout();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
