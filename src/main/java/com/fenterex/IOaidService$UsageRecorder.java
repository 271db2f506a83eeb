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

            PrefsUtils.putLong(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), time);
            counter.incrementAndGet();
            PrefsUtils.putLong(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            PrefsUtils.putInt(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), counter.intValue());
        }
    }
