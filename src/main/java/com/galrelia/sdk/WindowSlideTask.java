package com.galrelia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class WindowSlideTask implements Runnable {
    final FloatView owner;

    WindowSlideTask(FloatView floatView) {
        this.owner = floatView;
    }

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (OverlayManager.getInstance().layoutParams == null) {
                    return;
                }
                int currentX = OverlayManager.getInstance().layoutParams.x;
                int currentY = OverlayManager.getInstance().layoutParams.y;
                int targetX = owner.isOnLeftSide() 
                    ? 0 
                    : owner.screenRect.width() - owner.getMeasuredWidth();
                float targetY = FloatView.clampY(owner, currentY);
                
                owner.settleAnimator = ValueAnimator.ofFloat(0, 1);
                owner.settleAnimator.setDuration(600L);
                owner.settleAnimator.setInterpolator(owner.decelerateInterpolator);
                owner.settleAnimator.addUpdateListener(new WindowPositionUpdater(currentX, targetX, currentY, targetY));
                owner.settleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override public final void onAnimationCancel(Animator animation) {
                        this.onAnimationEnd(animation);
                    }
                    @Override public final void onAnimationEnd(Animator animation) {
                        synchronized (owner.lock) {
                            owner.lock.notifyAll();
                        }
                    }
                });
                owner.settleAnimator.start();
            }
        });
        // Block the calling thread until the animation has finished or been cancelled
        synchronized (this.owner.lock) {
            try {
                this.owner.lock.wait();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
