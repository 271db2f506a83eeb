/*
 * Provides three process-wide executors that are created lazily: a bounded background pool, an
 * unbounded IO pool and a main-thread executor. execute() runs a BackgroundTask's doInBackground
 * on the IO pool and then passes the result through the main-thread executor, so onResult runs on
 * the UI thread. Pool sizes come from the processor count, which is read once when the class
 * loads, and each getter is synchronized on the class.
 */
package com.fenterex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.decoder.StringDecoder;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    /**
     * Each flag is set when its pool is created; together with the synchronized getters this keeps
     * each pool from being created more than once.
     */
    private static final AtomicBoolean backgroundInitialized = new AtomicBoolean();
    private static final AtomicBoolean ioInitialized = new AtomicBoolean();

    private static final int corePoolSize;   // 核心线程数 2-4（根据CPU核心数）
    private static final int maxPoolSize;    // 后台线程池的最大线程数

    static {
        // For example, 8 processors give a maximum of 17 and a core size of min(7, 4) = 4, while 2
        // processors give a maximum of 5 and a core size of max(2, 1) = 2; the core size always
        // lies between 2 and 4.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        maxPoolSize = cpuCount * 2 + 1;
        corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    }

    private static Executor backgroundExecutor;
    private static Executor ioExecutor;
    private static MainThreadExecutor mainThreadExecutor;

    public synchronized static MainThreadExecutor getMainThreadExecutor() {
        if (mainThreadExecutor == null) {
            mainThreadExecutor = new MainThreadExecutor();
        }
        return mainThreadExecutor;
    }

    public synchronized static Executor getBackgroundExecutor() {
        if (backgroundInitialized.compareAndSet(false, true)) {
            // Tasks first start up to corePoolSize threads and then wait in the 64-slot queue;
            // extra threads up to maxPoolSize start only when the queue is full, and after that
            // the default AbortPolicy throws RejectedExecutionException. Core threads also exit
            // after 30 idle seconds.
            backgroundExecutor = new ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(64),
                    new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Each thread name is a decoded prefix followed by a counter that
                            // starts at 1.
                            return new Thread(r, StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + threadNumber.getAndIncrement());
                        }
                    }
            );
            // 允许核心线程超时回收
            ((ThreadPoolExecutor) backgroundExecutor).allowCoreThreadTimeOut(true);
        }
        return backgroundExecutor;
    }

    public static <P, R> void execute(final BackgroundTask<P, R> task, final P p) {
        TaskExecutor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, this runnable ends and onResult is never called for
                // that task.
                final R result = task.doInBackground(p);
                TaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                                // This always runs on the main thread: the outer runnable runs on
                                // an IO thread, so the main-thread executor posts it through its
                                // Handler.
                                task.onResult(result);
                            }
                });
            }
        });
    }

    public synchronized static Executor getIoExecutor() {
        if (ioInitialized.compareAndSet(false, true)) {
            // A SynchronousQueue holds no tasks, so each submission goes to an idle thread or
            // starts a new one with no upper limit; idle threads, including core threads, exit
            // after 30 seconds.
            ioExecutor = new ThreadPoolExecutor(
                    corePoolSize,
                    Integer.MAX_VALUE,  // 无限制的最大线程数
                    30L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + threadNumber.getAndIncrement());
                        }
                    }
            );
            ((ThreadPoolExecutor) ioExecutor).allowCoreThreadTimeOut(true);
        }
        return ioExecutor;
    }

    public static class MainThreadExecutor implements Executor {  // 实现Executor接口

        private final Handler handler;  // 使用 Handler 发送消息到主线程

        public MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            // On the main thread, the command runs synchronously and finishes before execute
            // returns; on any other thread, it is posted to the main Looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);  // 在主线程中执行
            }
        }

        /**
         * Removes only pending posts of this exact Runnable from this executor's handler.
         */
        public void removeCallbacks(@NonNull Runnable runnable) {
            handler.removeCallbacks(runnable);
        }

        /**
         * time is a delay in milliseconds from now, and the Runnable runs on the main thread.
         */
        public void postDelayed(Runnable r, int time) {
            handler.postDelayed(r, time);
        }
    }

    /**
     * A subclass supplies the background work, which takes a P and returns an R, and the
     * main-thread handling of that R.
     */
    public static abstract class BackgroundTask<P, R> {
        protected abstract R doInBackground(P p);
        protected abstract void onResult(R r);
    }
}
