/*
 * Animator listener that wakes every thread waiting on the FloatingBallView's lock once an
 * animation ends or is cancelled.
 */
package com.galrelia.sdk.views.weidgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class WaitNotifyListener extends AnimatorListenerAdapter {
    final FloatingBallView ballView;

    WaitNotifyListener(FloatingBallView view) {
        this.ballView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel is routed to the end handler so that waiters are released either way. If the
        // end handler also runs after a cancel, it only notifies again.
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // notifyAll must be called while holding the lock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (this.ballView.lock) {
            this.ballView.lock.notifyAll();
        }
    }
}
