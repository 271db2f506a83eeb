/*
 * Buffers tasks until stopQueue is called; the worker thread then drains the buffer once and ends.
 * While running is true, post only stores tasks. After that, post runs each task at once, either
 * on the caller's thread or, for MainThreadTask, through the main-looper Handler.
 */
package com.galrelia.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.xingpan.sdk.XpJni;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务队列的 worker 线程实例
 *
 * @see TaskQueueThread#post(Runnable)
 */
public final class TaskQueueThread extends Thread {
    /**
     * 线程锁
     */
    private final Object lock = new Object();
    /**
     * 任务队列，后续任务直接丢到此处
     */
    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    /**
     * 运行状态值
     */
    private final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * 主线程Handler
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskQueueThread() {
        running.set(true);
        setName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void run() {
        synchronized (lock) {
            try {
                // The loop absorbs spurious wakeups; only stopQueue clearing running ends the
                // wait.
                while (running.get()) {
                    lock.wait();
                }
                Runnable runnable;
                // Tasks are taken in insertion order and run on this thread, except MainThreadTask
                // instances, which go to the main Handler.
                while ((runnable = queue.poll()) != null) {
                    if (runnable instanceof MainThreadTask) {
                        mainHandler.post(runnable);
                    } else {
                        runnable.run();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopQueue() {
        synchronized (lock) {
            // Both steps happen under the lock, so the waiting thread cannot re-check running
            // until it is already false.
            lock.notifyAll();
            running.set(false);
        }
    }

    public final void post(Runnable runnable) {
        if (running.get()) {
            queue.offer(runnable);
        } else if (runnable instanceof TaskQueueThread.MainThreadTask) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 标记需要在主线程执行的任务
     */
    interface MainThreadTask extends Runnable {

    }
}
