package com.fenterex;

import android.content.Context;

import com.nativebridge.NativeBridge;

import java.util.concurrent.atomic.AtomicInteger;

class IOaidService$UsageRecorder implements Runnable {
        final Context context;
        final long time;
        final AtomicInteger counter;

        IOaidService$UsageRecorder(Context context, long time, AtomicInteger counter) {
            this.context = context;
            this.time = time;
            this.counter = counter;
        }

        @Override
        public void run() {

            WebVisibilityCallback.record(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), time);
            counter.incrementAndGet();
            WebVisibilityCallback.record(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            WebVisibilityCallback.record(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), counter.intValue());
        }
    }
