/*
 * Runnable that dismisses the ActivityWebDialog it was given, so the dismissal can be passed to
 * anything that accepts a Runnable.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;

final class DismissRunnable implements Runnable {
    final Dialog dialog;

    DismissRunnable(ActivityWebDialog activityWebDialog) {
        this.dialog = activityWebDialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
