/*
 * Ends the progress run when the dispatcher completes: it vibrates for 500 ms, stops and clears
 * the task, then closes the progress view.
 */
package com.fenterex;

class VibrateCallback implements Dispatcher.Listener {
    VibrateCallback(ExitManager manager) {
        this.manager = manager;
    }

    final ExitManager manager;

    @Override
    public void onComplete() {
        ExitManager.getVibrator(this.manager).vibrate(500L);
        this.manager.progressTask.pause();
        this.manager.progressTask = null;
        this.manager.dismissProgress();
    }
}
