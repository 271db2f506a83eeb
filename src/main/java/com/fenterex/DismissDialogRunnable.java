/*
 * Runnable that, when run, calls dismiss on the dialog listener that RequestTask2 returns for the
 * held task.
 */
package com.fenterex;

class DismissDialogRunnable implements Runnable {
    final RequestTask2 task;

    DismissDialogRunnable(RequestTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        RequestTask2.getDialogListener(task).dismiss();
    }
}
