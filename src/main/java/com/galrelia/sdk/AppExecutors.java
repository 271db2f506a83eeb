package com.galrelia.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：io 线程、工作线程与主线程延时任务
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private static final Executor IO = Executors.newCachedThreadPool()::execute;
    private static final Executor WORK = Executors.newSingleThreadExecutor()::execute;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public static Executor getIoExecutor() {
        return IO;
    }

    public static Executor getWorkExecutor() {
        return WORK;
    }

    public void execute(Runnable runnable) {
        IO.execute(runnable);
    }

    /**
     * 在 io 线程执行 doInBackground，结果交给主线程的 onPostExecute
     */
    public static void execute(AsyncTaskBase task, Object param) {
        IO.execute(() -> {
            Object result = task.doInBackground(param);
            INSTANCE.mainHandler.post(() -> task.onPostExecute(result));
        });
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void schedule(Runnable runnable, int delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public abstract static class AsyncTaskBase {
        protected abstract Object doInBackground(Object param);

        protected abstract void onPostExecute(Object result);
    }

    public interface Executor {
        void execute(Runnable runnable);
    }
}
