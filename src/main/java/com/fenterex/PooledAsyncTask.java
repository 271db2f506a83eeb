/*
 * Runs AsyncTask subclasses on one process-wide executor. getExecutor lazily reads an Executor
 * from a public static AsyncTask field by reflection, builds its own ThreadPoolExecutor if that
 * fails, and caches the result under a lock. A static block looks up a public AsyncTask method by
 * name that takes an Executor and an array. executeOnPool calls it with that executor and falls
 * back to plain execute() if the method is missing or the call throws. onPreExecute throws unless
 * executeOnPool has set the started flag, so a direct execute() call on a subclass fails at once
 * on the calling thread.
 */
package com.fenterex;

import android.os.AsyncTask;
import android.util.Log;

import com.nativebridge.NativeBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过反射在共享线程池上执行的 AsyncTask 基类。
 *
 * 当无法从 {@code AsyncTask} 的静态字段取得 {@link Executor} 时，使用自建的
 * {@link ThreadPoolExecutor}；任务须通过 {@link #executeOnPool()} 提交。
 */
public abstract class PooledAsyncTask extends AsyncTask<String, Integer, ResultInfo> {

    /**
     * This method is final, so subclasses cannot take progress updates here. It only forwards to
     * AsyncTask and logs.
     */
    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.d(logTag, NativeBridge.decode(new byte[]{},
                new byte[]{}));
    }

    private static final String logTag = NativeBridge.decode(new byte[]{},
            new byte[]{});

    private static final Object lock = new Object();
    private static volatile Executor sharedExecutor;

    /**
     * 通过反射读取 AsyncTask 的静态 Executor 字段。
     *
     * @return 该字段的值；字段不存在、不可访问、为 null 或不是 {@link Executor} 时返回 null。
     */
    private static Executor defaultExecutor() {
        Field defaultExecutorField;
        try {
            // getField sees only public fields, so a hidden or absent field lands in the catch and
            // returns null.
            defaultExecutorField = AsyncTask.class.getField(NativeBridge.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException nsfe) {
            return null;
        }

        // null 参数，因为读取的是静态字段。
        Object defaultExecutor;
        try {
            defaultExecutor = defaultExecutorField.get(null);
        } catch (IllegalAccessException iae) {
            return null;
        }

        if (defaultExecutor == null) {
            return null;
        }

        if (!(defaultExecutor instanceof Executor)) {
            return null;
        }

        return (Executor) defaultExecutor;
    }

    /**
     * Holds at most 10 waiting tasks. Once 5 core threads are busy and the queue is full, the pool
     * grows toward 128 threads. Beyond that, submissions are rejected with
     * RejectedExecutionException under the default policy.
     */
    private static final LinkedBlockingQueue workQueue = new LinkedBlockingQueue<Runnable>(10);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 0, so the first thread's name ends in 1.
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, NativeBridge.decode(new byte[]{}, new byte[]{}) + this.threadCounter.incrementAndGet());
        }
    };

    private static Executor getExecutor() {
        synchronized (lock) {
            // The first caller settles which executor is used, and every later call returns that
            // cached instance.
            if (sharedExecutor == null) {
                sharedExecutor = defaultExecutor();

                // 如果失败了，我们自己来提供一个。
                if (sharedExecutor == null) {
                    // Threads beyond the 5 core threads stop after 1 second idle.
                    sharedExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
                }
            }
        }

        return sharedExecutor;
    }

    /**
     * Per-instance flag, set only by executeOnPool.
     */
    private boolean started = false;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(logTag, NativeBridge.decode(new byte[]{},
                new byte[]{}));

        // A task started with execute() directly reaches here with started still false. The
        // fallback in executeOnPool sets the flag before calling execute().
        if (!started) {
            throw new RuntimeException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static Method executeMethod;

    // 从 AsyncTask 中查找参数为 (Executor, 数组) 的执行方法。
    static {
        // getMethods lists public methods, inherited ones included. The first one matching both
        // name and signature is kept. If none matches, executeMethod stays null and every task
        // uses execute().
        for (Method m : AsyncTask.class.getMethods()) {
            if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(m.getName())) {
                Class<?>[] types = m.getParameterTypes();
                if (types.length == 2 && types[0] == Executor.class && types[1].isArray()) {
                    executeMethod = m;
                    break;
                }
            }
        }
    }

    /**
     * 标记任务已启动，并优先通过反射找到的执行方法在共享线程池上执行；
     * 找不到该方法或调用失败时回退到 {@link AsyncTask#execute}。
     */
    public final void executeOnPool() {
        started = true;
        try {
            if (executeMethod != null) {
                // The second argument fills the method's array parameter with null, so the task
                // runs with a null parameter array.
                executeMethod.invoke(this, getExecutor(), null);
                return;
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // This runs on AsyncTask's default executor with no parameters.
        execute();
    }

    /**
     * Its name differs from onPostExecute, so AsyncTask never calls it. It runs only when a
     * subclass calls it, then forwards the result to AsyncTask.onPostExecute and logs.
     */
    protected void onPostExecute2(ResultInfo result) {
        super.onPostExecute(result);
        Log.d(logTag, NativeBridge.decode(new byte[]{},
                new byte[]{}));
    }
}
