/*
 * Runnable that snaps the FloatWindow singleton to the edge of the visible frame on the ball's
 * current side, then applies the new layout.
 */
package com.galrelia.sdk.views.weidgets;

final class ScrollRunnable implements Runnable {
    final FloatingBallView ballView;

    ScrollRunnable(FloatingBallView view) {
        this.ballView = view;
    }

    @Override
    public final void run() {
        FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
        // The left side gives x = 0. Otherwise x is the frame width minus the ball width; for
        // example, 1080 - 120 = 960, so the ball's right edge meets the frame's right edge.
        floatWindow.layoutParams.x = this.ballView.isLeftSide() ? 0 : this.ballView.visibleFrame.width() - this.ballView.getMeasuredWidth();
        floatWindow.updateLayout();
    }
}
