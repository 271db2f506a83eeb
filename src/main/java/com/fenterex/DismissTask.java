package com.fenterex;

/**
 * Wraps the dismissal so it can be posted or scheduled.
 */
final class DismissTask implements Runnable {
    final WebDialog2 dialog;

    DismissTask(WebDialog2 webDialog2) {
        this.dialog = webDialog2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dialog.dismiss();
    }
}
