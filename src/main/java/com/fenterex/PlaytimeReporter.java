/*
 * Counts seconds of active play on a background single-thread scheduler and reports the total.
 * start and stop only flip a flag that the once-a-second tick checks, and a tick whose count
 * passes NetConfig.timeoutSeconds sends a type 2 report.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlaytimeReporter {
    public AtomicInteger activeSeconds = new AtomicInteger();
    private final AtomicBoolean running = new AtomicBoolean();
    private static final ThreadFactory threadFactory = Executors.defaultThreadFactory();

    public static PlaytimeReporter getInstance() {
        return PlaytimeReporter.ReporterInstanceHolder.INSTANCE;
    }

    private PlaytimeReporter() {
        Executors.newSingleThreadScheduledExecutor(threadFactory).scheduleWithFixedDelay(new Runnable() {
            @Override
            public final void run() {
                if (PlaytimeReporter.this.running.get()) {
                    // With a limit of 60, the 61st counted second calls report(2); if report
                    // skips, the count is not reset and each following tick tries again.
                    if (PlaytimeReporter.this.activeSeconds.incrementAndGet() > NetConfig.timeoutSeconds) {
                        PlaytimeReporter.this.report(2);
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so that a tick and an outside call cannot both pass the check and send the same
     * seconds.
     */
    public final synchronized void report(int type) {
        Context context = CoreData.getInstance().getContext();
        // Skips totals of 10 seconds or less; getAndSet reads and zeroes the count in one step, so
        // seconds counted afterwards start the next total.
        if (context != null && GameCore.sdkapi != null && this.activeSeconds.get() > 10) {
            ReportActionData logAction = new ReportActionData().setLabel(GameCore.getUserId(context)).setCode(type).setDuration(this.activeSeconds.getAndSet(0));
            ReportManager.getInstance().reportLogAction(context, logAction);
        }
    }

    public final void start() {
        this.running.set(true);
    }

    public final void stop() {
        this.running.set(false);
    }

    private static final class ReporterInstanceHolder {
        private static final PlaytimeReporter INSTANCE = new PlaytimeReporter();
    }
}
