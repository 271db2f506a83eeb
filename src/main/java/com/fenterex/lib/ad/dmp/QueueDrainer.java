package com.fenterex.lib.ad.dmp;

import android.os.SystemClock;

/**
 * Empties the SerialExecutor's queue on one thread, running tasks one by one with a random pause
 * of 3333 to 8332 ms after each, then clears the executor's running flag.
 */
final class QueueDrainer implements Runnable {
    final ActionLogImp.SerialExecutor owner;

    QueueDrainer(ActionLogImp.SerialExecutor owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        Runnable task;

        while (!owner.tasks.isEmpty()) {
            try {
                task = owner.tasks.take();

                if (task != null) {
                    task.run();
                }

                SystemClock.sleep(owner.random.nextInt(5000) + 3333);
            } catch (InterruptedException ignored) {

            }
        }

        owner.running = false;
    }
}
