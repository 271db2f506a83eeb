/*
 * Animation update listener that slides the dialog window horizontally: on each frame it sets the
 * window x to baseX plus scale times the animated float, then asks WindowHelper to apply the
 * change.
 */
package com.fenterex;

import android.animation.ValueAnimator;

class CountdownDialog$OffsetHolder$OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CountdownDialog$OffsetHolder holder;
    final int baseX;
    final float scale;

    CountdownDialog$OffsetHolder$OffsetAnimatorListener(CountdownDialog$OffsetHolder offsetHolder1, int baseX, float scale) {
        this.holder = offsetHolder1;
        this.baseX = baseX;
        this.scale = scale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator1) {
        try {
            // For example, baseX 100, scale 50 and an animated value of 0.5 give x = round(125.0)
            // = 125. Any exception, such as a non-Float animated value, is printed and that frame
            // is skipped.
            CountdownDialog.getWindowParams(this.holder.outer).x = Math.round(((float) this.baseX) + (this.scale * ((Float) valueAnimator1.getAnimatedValue()).floatValue()));
            WindowHelper.getInstance().update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
