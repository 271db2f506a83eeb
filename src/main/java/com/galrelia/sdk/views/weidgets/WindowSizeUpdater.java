/*
 * Keeps a ScanWebDialog's window sized to the full screen. Each run re-reads the screen size and
 * resizes the window only when its width or height differs; when the window is null, the run does
 * nothing.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.view.Window;

import com.galrelia.sdk.ScreenUtil;

final class WindowSizeUpdater implements Runnable {
   final ScanWebDialog outerDialog;

    WindowSizeUpdater(ScanWebDialog dialog) {
        outerDialog = dialog;
    }

    @Override
    public final void run() {
        Dialog dialog = this.outerDialog;
        //一直让窗口布满屏幕
        Window window = dialog.getWindow();
        if (window != null) {
            int width = ScreenUtil.getScreenWidth(dialog.getContext());
            int height = ScreenUtil.getScreenHeight(dialog.getContext());

            // Comparing first skips needless setLayout calls; for example, after a rotation
            // 1080x2340 becomes 2340x1080, which triggers a resize.
            if (width != window.getAttributes().width ||
                    height != window.getAttributes().height) {
                window.setLayout(width, height);
            }
        }
    }
}
