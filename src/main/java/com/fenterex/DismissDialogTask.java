/*
 * Runnable that calls dismiss on the ScreenSizeUpdater passed to its constructor each time it
 * runs; the NotificationManager2 argument is not kept.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ScreenSizeUpdater;

class DismissDialogTask implements Runnable {
    final ScreenSizeUpdater dialog;

    @Override
    public void run() {
        this.dialog.dismiss();
    }

    DismissDialogTask(NotificationManager2 notificationManager, ScreenSizeUpdater dialog) {

        this.dialog = dialog;
    }
}
