/*
 * Lazily created singleton that counts seconds on a single background thread while started, and
 * reports the count as a duration. Each tick increments the counter while running is true. Once
 * the counter exceeds NetConfig.timeoutSeconds, the tick calls report(2). report sends the
 * duration and resets the counter only when a context and GameCore.sdkapi exist and more than 10
 * seconds have accumulated.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportScheduler {

    public AtomicInteger counter = new AtomicInteger();
    private final AtomicBoolean running = new AtomicBoolean();
    private static final ThreadFactory threadFactory = Executors.defaultThreadFactory();

    private ReportScheduler() {
        // The executor is never shut down; stop only pauses counting, and the counter keeps its
        // value.
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor(threadFactory);
        executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (running.get()) {
                    int count = counter.incrementAndGet();
                    // With timeoutSeconds 30, tick 31 reports a duration of 31 and resets to 0. If
                    // report skips, the counter is not reset, so every later tick tries again.
                    if (count > NetConfig.timeoutSeconds) {
                        report(2);
                    }
                }
            }
        }, 0L, 1L, TimeUnit.SECONDS);
    }

    public static ReportScheduler getInstance() {
        return Holder.instance;
    }

    public void start() {
        running.set(true);
    }

    /**
     * Synchronized so that concurrent calls from the ticker and outside callers send and reset one
     * accumulated duration at a time.
     */
    public synchronized void report(final int code) {
        Context context = CoreData.getInstance().getContext();
        if (context != null && GameCore.sdkapi != null) {
            if (counter.get() > 10) {
                ReportActionData reportActionData = new ReportActionData()
                        .setLabel(GameCore.getUserId(context))
                        .setCode(code)
                        .setDuration(counter.getAndSet(0));
                ReportManager.getInstance().reportLogAction(context, reportActionData);
            }
        }
    }

    public void stop() {
        running.set(false);
    }

    /**
     * Holder idiom: the instance, and with it the ticking thread, is created on the first
     * getInstance call.
     */
    private static class Holder {
        private final static ReportScheduler instance = new ReportScheduler();
    }
}
