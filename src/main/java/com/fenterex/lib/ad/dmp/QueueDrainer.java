package com.fenterex.lib.ad.dmp;

import android.os.SystemClock;

final class QueueDrainer implements Runnable {
    final ActionLogImp.SerialExecutor owner;

    QueueDrainer(ActionLogImp.SerialExecutor owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        Runnable r;

        while (!owner.tasks.isEmpty()) {
            try {
                r = owner.tasks.take();

                if (r != null) {
                    r.run();
                }

                SystemClock.sleep(owner.random.nextInt(5000) + 3333);
            } catch (InterruptedException ignored) {

            }
        }

        owner.running = false;
    }
}
