/*
 * Runnable that pins a floating progress view to the left or right screen edge, then refreshes the
 * shared window layout.
 */
package com.fenterex;

import android.view.WindowManager;

final class WindowAligner implements Runnable {
    final FloatingProgressView owner;

    @Override // java.lang.Runnable
    public final void run() {
        WindowManager.LayoutParams params = this.owner.getWindowLayoutParams();
        // On the right edge, a 1080-wide screen and a 200-wide view give x = 880, so the view sits
        // flush.
        int x = this.owner.isOnLeftEdge() ? 0 : this.owner.screenRect.width() - this.owner.getMeasuredWidth();
        params.x = x;
        FloatingProgressWindow.Holder.INSTANCE.updateLayout();
    }

    WindowAligner(FloatingProgressView floatingProgressView) {
        this.owner = floatingProgressView;
    }
}
