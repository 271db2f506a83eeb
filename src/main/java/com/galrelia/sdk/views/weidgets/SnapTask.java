package com.galrelia.sdk.views.weidgets;

/**
 * 在主线程把悬浮球移到最近的一侧，移动结束前占住执行器唯一的线程
 */
final class SnapTask implements Runnable {
    final FloatingBallView ballView;

    SnapTask(FloatingBallView view) {
        this.ballView = view;
    }

    @Override
    public final void run() {
        ballView.activity.runOnUiThread(() -> FloatingBallView.animateToEdge(ballView, ballView.decelerateInterpolator));
        synchronized (ballView.lock) {
            try {
                ballView.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
