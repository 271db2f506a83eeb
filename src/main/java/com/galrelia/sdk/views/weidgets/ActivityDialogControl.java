/*
 * Lets the JavaScript bridge show an ActivityWebDialog, lock or unlock its cancelability, and
 * dismiss it.
 */
package com.galrelia.sdk.views.weidgets;

import com.galrelia.sdk.WebJsBridge;

final class ActivityDialogControl implements WebJsBridge.ContentViewController {
    final ActivityWebDialog dialog;

    ActivityDialogControl(ActivityWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void show() {
        // The show request is dropped silently unless the host activity is still alive, that is,
        // neither finishing nor destroyed.
        if (!this.dialog.activity.isFinishing() && !this.dialog.activity.isDestroyed()) {
            this.dialog.show();
        }

    }

    @Override
    public final void setNotice(int state) {
        // State 1 makes the dialog non-cancelable; any other value, such as 0 or 2, makes it
        // cancelable.
        dialog.setCancelable(state != 1);
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }
}
