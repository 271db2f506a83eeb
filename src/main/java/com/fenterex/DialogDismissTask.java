/*
 * Wraps a dialog in a Runnable whose run closes it, so the dismissal can be posted as a task.
 */
package com.fenterex;

import android.app.Dialog;

final class DialogDismissTask implements Runnable {
    final Dialog dialog;

    DialogDismissTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dialog.dismiss();
    }
}
