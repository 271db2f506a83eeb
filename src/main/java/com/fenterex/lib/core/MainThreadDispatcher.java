/*
 * Holds tasks back until stopQueue() is called, then replays them in order. While running is true,
 * post() queues each task and run() blocks on lock. stopQueue() clears the flag and wakes run(),
 * which drains the queue once and then ends. During that drain, MainThreadRunnable tasks go to the
 * main looper and all other tasks run on this thread. Tasks posted after the stop go straight to
 * the main looper.
 */
package com.fenterex.lib.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 执行顺序队列器
 */
public final class MainThreadDispatcher extends Thread{


    /**
     * Marker type: tasks of this type are sent to the main looper during the drain instead of
     * running on this thread.
     */
    interface MainThreadRunnable extends Runnable {  }

    private final Object lock = new Object();
    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();

    private final AtomicBoolean running = new AtomicBoolean(true);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher() {
        running.set(true);
        setName(NativeBridge.decode(new byte[] {
                },
                new byte[] {  }));
    }

    @Override
    public final void run() {
        synchronized (lock) {
            try {
                while (running.get()) {
                    // wait() releases lock so stopQueue() can enter. The loop re-checks the flag
                    // in case of spurious wakeups, and it is skipped entirely if the stop came
                    // before start().
                    lock.wait();
                }
                while (true) {
                    Runnable run = queue.poll();
                    if (run == null) break;
                    if (run instanceof MainThreadRunnable) {
                        mainHandler.post(run);
                    } else {
                        run.run();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void post(@NonNull Runnable run) {
        if (running.get()) {
            queue.offer(run);
        } else {
            mainHandler.post(run);
        }
    }

    public final void stopQueue() {
        synchronized (lock) {
            lock.notifyAll();
            running.set(false);
        }
    }
}
