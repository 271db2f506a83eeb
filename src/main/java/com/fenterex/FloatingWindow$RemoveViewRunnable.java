/*
 * Runnable that removes the shared floating window's progress view from its WindowManager, so the
 * removal can be posted to the main-thread Handler.
 */
package com.fenterex;

class FloatingWindow$RemoveViewRunnable implements Runnable {
    final FloatingWindow window;

    FloatingWindow$RemoveViewRunnable(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.windowManager.removeView(window.progressView);
    }
}
