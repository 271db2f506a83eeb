/*
 * Provides process-wide executors kept in static fields, each built lazily on its first
 * synchronized getter call and reused afterwards: a main-thread executor, a CPU pool with a
 * bounded queue, and an I/O pool that hands each task straight to a thread. runAsync chains the
 * I/O pool and the main executor, so a task's background step runs on a pool thread and its result
 * step runs on the main thread.
 */
package com.fenterex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundExecutor {

    private static final AtomicBoolean cpuPoolStarted = new AtomicBoolean(false);
    private static final AtomicBoolean ioPoolStarted = new AtomicBoolean(false);
    private static final int maxPoolSize;
    private static final int corePoolSize;
    private static MainThreadExecutor mainExecutor;
    private static ThreadPoolExecutor cpuPool;
    private static ThreadPoolExecutor ioPool;

    static {
        // Pool sizes derive from the processor count n: the maximum is 2n+1 and the core size is
        // n-1 clamped to the range 2 to 4, so 8 processors give core 4 and max 17, while 2
        // processors give core 2 and max 5.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        maxPoolSize = availableProcessors * 2 + 1;
        corePoolSize = Math.max(2, Math.min(availableProcessors - 1, 4));
    }

    public static synchronized MainThreadExecutor getMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = new MainThreadExecutor();
        }
        return mainExecutor;
    }

    public static synchronized Executor getCpuExecutor() {

        // Only the first call builds the pool. Threads above the core count start only once the
        // 64-slot queue is full, and past that, with every thread busy, the default policy rejects
        // the task with RejectedExecutionException.
        if (cpuPoolStarted.compareAndSet(false, true)) {
            cpuPool = new ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(64),
                    new ThreadFactory() {
                        private final AtomicInteger threadCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r,
                                    NativeBridge.decodeString(new byte[]{}, new byte[]{}) + threadCount.getAndIncrement());
                        }
                    }
            );
            // Core threads also exit after 30 idle seconds, so a pool left idle holds no threads.
            cpuPool.allowCoreThreadTimeOut(true);
        }

        return cpuPool;
    }

    public static <P, R> void runAsync(BackgroundTask<P, R> task, P p) {
        getIoExecutor().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // If doInBackground throws, onPostExecute never runs and the exception
                        // ends on the pool thread.
                        R r = task.doInBackground(p);
                        getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                task.onPostExecute(r);
                            }
                        });
                    }
                });
    }

    public static synchronized Executor getIoExecutor() {

        if (ioPoolStarted.compareAndSet(false, true)) {
            // A SynchronousQueue stores nothing, so each task goes to an idle thread or to a new
            // one, with no cap on thread count.
            ioPool = new ThreadPoolExecutor(
                    corePoolSize,
                    Integer.MAX_VALUE,
                    30, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    new ThreadFactory() {
                        private final AtomicInteger threadCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r,
                                    NativeBridge.decodeString(new byte[]{}, new byte[]{}) + threadCount.getAndIncrement());
                        }
                    }
            );
            ioPool.allowCoreThreadTimeOut(true);
        }
        return ioPool;
    }

    public final static class MainThreadExecutor implements Executor {

        private final Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void execute(Runnable runnable) {
            // On the main thread the runnable runs at once, ahead of anything already posted; from
            // any other thread it is queued on the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        public final void cancel(@NonNull Runnable runnable) {
            // Removes only still-pending posts of this runnable; one already run inline or already
            // dequeued is unaffected.
            handler.removeCallbacks(runnable);
        }

        public final void executeDelayed(Runnable r, int delay) {
            // Always posts, even from the main thread; the delay is in milliseconds.
            handler.postDelayed(r, delay);
        }

    }

    public abstract static class BackgroundTask<P, R> {
        protected abstract R doInBackground(P p);

        protected abstract void onPostExecute(R r);
    }

}
