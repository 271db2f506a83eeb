/*
 * Runs a callback once a broadcast-reported state has stayed "active" for five minutes. register
 * attaches the receiver at most once and restarts the countdown. The receiver turns each matching
 * broadcast into an active flag and posts it to the handler. updateActive then rearms or cancels
 * the countdown. unregister cancels the countdown and detaches the receiver. The Handler is built
 * without a Looper, so it binds to the constructing thread's looper, and construction needs a
 * thread that has one.
 */
package com.fenterex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.decoder.StringDecoder;

public final class IdleTimer {
    private final Context context;
    private Runnable callback;
    private Handler handler;
    /**
     * Guards against registering the receiver twice, and against unregistering a receiver that was
     * never registered.
     */
    private boolean registered = false;
    /**
     * Starts false, so the first register arms nothing until a broadcast reports the active state.
     */
    private boolean active;
    private final BroadcastReceiver receiver;

    public void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}

            ));

            // API 33 and above require an explicit export flag. The three-argument overload does
            // not exist below API 26, so those versions use the two-argument call and the rest
            // pass flags 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.context.registerReceiver(this.receiver, filter);
            } else {
                this.context.registerReceiver(this.receiver, filter, 0);
            }

            registered = true;
        }
        // Every register call discards any pending callback and restarts the full 300000 ms
        // countdown when active.
        this.handler.removeCallbacksAndMessages(null);

        if (this.active) {
            this.handler.postDelayed(this.callback, 300000L);
        }

    }

    /**
     * Cancels the pending callback first. Repeated calls detach the receiver only once because of
     * the registered flag.
     */
    public void unregister() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.registered) {
            this.context.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }


    public IdleTimer(Context context, Runnable runnable) {
        this.context = context;
        this.callback = runnable;
        this.receiver = new IdleTimer.StatusReceiver();
        this.handler = new Handler();
    }

    private final class StatusReceiver extends BroadcastReceiver {
        private StatusReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}

            ).equals(intent.getAction())) {
                // A missing extra yields -1, so it counts as active, as do zero and negatives; any
                // positive value makes it inactive.
                final boolean active = intent.getIntExtra(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}

                ), -1) <= 0;
                // The flag is applied on the handler's thread, where the countdown is also posted
                // and removed.
                IdleTimer.this.handler.post(new Runnable() {
                    public void run() {
                        IdleTimer.updateActive(IdleTimer.this, active);
                    }
                });
            }

        }
    }

    static void updateActive(IdleTimer timer, boolean active) {
        timer.active = active;
        // After unregister, a late posted update only stores the flag and does not rearm the
        // countdown.
        if (timer.registered) {
            timer.handler.removeCallbacksAndMessages(null);
            if (timer.active) {
                timer.handler.postDelayed(timer.callback, 300000L);// 超过五分钟任务执行
            }
        }

    }
}
