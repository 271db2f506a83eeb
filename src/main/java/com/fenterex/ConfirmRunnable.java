/*
 * Runnable that, when run, calls onConfirm on the dialog listener that RequestTask2 returns for
 * the held task.
 */
package com.fenterex;

class ConfirmRunnable implements Runnable {
    final RequestTask2 task;

    ConfirmRunnable(RequestTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        RequestTask2.getDialogListener(task).onConfirm();
    }
}
