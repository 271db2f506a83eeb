/*
 * Runnable that forwards to the held task's dialog listener according to a mode chosen at
 * construction.
 */
package com.fenterex;

class FinishRunnable implements Runnable {
    final RequestTask2 task;
    final int mode;

    FinishRunnable(RequestTask2 task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 1 calls onConfirm and mode 0 calls dismiss; any other value makes run do nothing.
        if (mode == 1) {
            RequestTask2.getDialogListener(task).onConfirm();
        } else if (mode == 0){
            RequestTask2.getDialogListener(task).dismiss();
        }
    }
}
