/*
 * While the ticker's running flag is set, each run increments its tick count and calls
 * setInterval(2) once the count exceeds RotateAnimDialog.tickLimit.
 */
package com.fenterex;

class TickTask implements Runnable {
    final Ticker ticker;

    TickTask(Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        if (Ticker.getRunningFlag(this.ticker).get()) {
            if (this.ticker.tickCount.incrementAndGet() > RotateAnimDialog.tickLimit) {
                this.ticker.setInterval(2);
            }
        }
    }
}
