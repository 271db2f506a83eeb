/*
 * Drains the owner's queue on the calling thread. It runs each Runnable, then pauses 3333 to 8332
 * ms, drawn from the owner's Random, before the next one. When the queue is found empty, it clears
 * the owner's running flag.
 */
package com.fenterex.lib.ad.report;

import android.os.SystemClock;

class ActionQueueRunner implements Runnable {
    final ActionLogImp.ActionQueue owner;

    ActionQueueRunner(ActionLogImp.ActionQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (!owner.queue.isEmpty()) {
            try {
                // take blocks if the queue empties after the isEmpty check; an interrupt is
                // ignored and the loop checks the queue again.
                Runnable runnable = (Runnable) owner.queue.take();
                if (runnable != null) {
                    runnable.run();
                }
                SystemClock.sleep(3333 + (owner.random.nextInt(5000)));
            } catch (InterruptedException e) {
            }
        }
        owner.running = false;
    }

}
