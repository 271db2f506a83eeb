/*
 * Pushes a progress value to the manager's progress view, clamped to the range 0 to 100, and
 * refreshes the view's icon when the manager has icons enabled.
 */
package com.fenterex;

import android.widget.FrameLayout;

import com.nativebridge.NativeBridge;

class ProgressRunnable implements Runnable {
    final ExitManager manager;

    ProgressRunnable(ExitManager manager, int progress) {
        this.manager = manager;

        this.progress = progress;
    }

    final int progress;

    @Override
    public void run() {
        // Values at or below zero pin the bar at 0, so -5 shows as 0.
        if (this.progress <= 0) {
            ExitManager.getProgressView(this.manager).setProgress(0);
            if (ExitManager.isIconEnabled(this.manager)) {
                // The icon drawable is looked up by name through the view's own context, which is
                // reached by casting the view to FrameLayout.
                ExitManager.getProgressView(this.manager)
                        .setIconDrawable(SdkException.getIconDrawable(((FrameLayout) (Object) ExitManager.getProgressView(this.manager))
                                .getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
            }
        } else if (this.progress >= 100) {
            // At 100 or above, for example 150, the bar is pinned at 100, and after the icon
            // update onProgressComplete signals the end.
            ExitManager.getProgressView(this.manager).setProgress(100);
            if (ExitManager.isIconEnabled(this.manager)) {
                ExitManager.getProgressView(this.manager)
                        .setIconDrawable(SdkException.getIconDrawable(((FrameLayout) (Object) ExitManager.getProgressView(this.manager))
                                .getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
            }
            ExitManager.getProgressView(this.manager).onProgressComplete();
        } else {
            ExitManager.getProgressView(this.manager).setProgress(this.progress);
            if (ExitManager.isIconEnabled(this.manager)) {
                ExitManager.getProgressView(this.manager)
                        .setIconDrawable(SdkException.getIconDrawable(((FrameLayout) (Object) ExitManager.getProgressView(this.manager))
                                .getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
            }
        }
    }
}
