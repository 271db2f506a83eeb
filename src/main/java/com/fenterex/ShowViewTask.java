/*
 * Attaches a floating icon view to its manager's window manager with the given layout parameters,
 * first removing it synchronously if already attached, since WindowManager.addView rejects a view
 * that is already added.
 */
package com.fenterex;

import android.view.WindowManager;

final class ShowViewTask implements Runnable {
    final FloatingViewManager host;
    final FloatingIconView view;
    final WindowManager.LayoutParams params;

    ShowViewTask(FloatingViewManager floatingViewManager, FloatingIconView floatingIconView, WindowManager.LayoutParams layoutParams) {
        this.host = floatingViewManager;
        this.view = floatingIconView;
        this.params = layoutParams;
    }

    @Override
    public final void run() {
        try {
            if (FloatingViewManager.isAttached(view)) {
                this.host.windowManager.removeViewImmediate(view);
            }
            this.host.windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
