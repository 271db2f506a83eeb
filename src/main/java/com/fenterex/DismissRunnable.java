/*
 * Runnable that, when run, calls dismiss on the dialog listener RequestTask2 returns for the held
 * task.
 */
package com.fenterex;

class DismissRunnable implements Runnable {
    final RequestTask2 task;

    DismissRunnable(RequestTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        RequestTask2.getDialogListener(task).dismiss();
    }
}
