/*
 * Runnable that stretches a WebViewDialog's window to the current display width and height in
 * pixels. It calls setLayout only when either dimension differs from the window's current layout
 * attributes, and does nothing when the dialog has no window.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.view.Window;

/**
 * Resizes the dialog window to the current display size when it differs.
 */
public final class ScreenSizeUpdater implements Runnable {
    final WebViewDialog dialog;

    @Override
    public final void run() {
        Dialog dialog = this.dialog;
        final Window window = dialog.getWindow();
        if (null != window) {
            int newWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            int newHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
            if (newWidth != window.getAttributes().width || newHeight != window.getAttributes().height) {
                window.setLayout(newWidth, newHeight);
            }
        }
    }

    ScreenSizeUpdater(WebViewDialog dialog) {
        this.dialog = dialog;
    }
}
