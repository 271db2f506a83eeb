/*
 * Singleton that counts active seconds and sends them as an action log. On first getInstance, a
 * single-thread scheduler starts ticking once a second. Each tick does nothing until start() sets
 * the active flag, and stop() clears it. While active, each tick adds one to the counter, and at
 * ConfigHolder.reportThreshold it calls report(2). report sends the count and resets it only when
 * a context and VinCore.sdkPlatform exist and the count is above 10.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportScheduler {

    /**
     * The holder class loads on the first getInstance call, so the executor starts ticking then
     * and is created only once.
     */
    private static final class InstanceHolder {
        private static final ReportScheduler INSTANCE = new ReportScheduler();
    }

    private static final ThreadFactory threadFactory = Executors.defaultThreadFactory();

    /**
     * Starts false, so ticks before start() leave the counter at zero.
     */
    private final AtomicBoolean active = new AtomicBoolean();
    public AtomicInteger counter = new AtomicInteger();

    private ReportScheduler() {
        ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(threadFactory);
        // Counts seconds while active and reports once the configured threshold is reached
        scheduledExecutor.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!active.get()) {
                            return;
                        }
                        // If report declines to send, the counter is not reset and report is tried
                        // again on every later tick. With a threshold of 60, the 60th active
                        // second sends 60 and the count goes back to 0.
                        int seconds = counter.incrementAndGet();
                        if (seconds >= ConfigHolder.reportThreshold) {
                            report(2);
                        }
                    }
                },
                0,
                1,
                TimeUnit.SECONDS
        );
    }

    public static ReportScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void start() {
        active.set(true);
    }

    public final synchronized void report(int type) {
        Context context = CoreData.getInstance().getContext();
        if (context == null || VinCore.sdkPlatform == null) {
            return;
        }
        // getAndSet reads and clears the count in one atomic step, so a tick landing during the
        // send counts toward the next report. The send field named timestamp carries the
        // elapsed-second count, not a clock time.
        if (counter.get() > 10) {
            ActionLogData actionLogData = new ActionLogData()
                    .setContent(VinCore.getUserId(context))
                    .setType(type)
                    .setTimestamp((long) counter.getAndSet(0));
            SdkLauncher.getInstance().sendActionLog(context, actionLogData);
        }
    }

    /**
     * The counter is kept as it is, so counting resumes from that value after the next start().
     */
    public final void stop() {
        active.set(false);
    }
}
