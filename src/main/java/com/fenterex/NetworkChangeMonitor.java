/*
 * Runs a supplied task once a state reported by a system broadcast has stayed active for 300000 ms
 * (five minutes), and restarts that countdown whenever the state is reported again. The receiver
 * reads an int extra and hands the result to setActive through the handler, so the state changes
 * on the handler's thread. setActive and register both clear every pending callback and, if the
 * state is active, schedule the task again. unregister cancels the countdown and removes the
 * receiver.
 */
package com.fenterex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.nativebridge.NativeBridge;

public final class NetworkChangeMonitor {
    private final Context context;
    /**
     * Starts as false, so nothing is scheduled until a broadcast reports the active state.
     */
    private boolean active;
    private final BroadcastReceiver receiver;
    /**
     * new Handler() binds to the looper of the constructing thread, so the constructor must run on
     * a thread that has one.
     */
    private Handler handler;
    private Runnable task;
    private boolean registered = false;

    private final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                // A missing extra reads as -1 and counts as active; any positive value counts as
                // inactive.
                final boolean active = intent.getIntExtra(NativeBridge.decode(new byte[]{}, new byte[]{}), -1) <= 0;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        NetworkChangeMonitor.setActive(NetworkChangeMonitor.this, active);
                    }
                });
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post, so at most one countdown is ever
     * waiting.
     */
    static void setActive(NetworkChangeMonitor monitor, boolean active) {
        monitor.active = active;
        // While unregistered, only the state is recorded, and register schedules the countdown
        // from it later.
        if (monitor.registered) {
            monitor.handler.removeCallbacksAndMessages(null);
            if (monitor.active) {
                // The task runs once per countdown; it is not reposted after it runs.
                monitor.handler.postDelayed(monitor.task, 300000L);
            }
        }
    }

    public final void register() {
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter(NativeBridge.decode(new byte[]{}, new byte[]{}));
            // From API 33 an export flag is required; the flags overload only exists from API 26,
            // so older versions use the two-argument call, and versions 26 to 32 pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter);
            } else {
                context.registerReceiver(receiver, intentFilter, 0);
            }
            // The flag stops a second registration, yet each call to register still restarts the
            // countdown.
            this.registered = true;
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.active) {
            this.handler.postDelayed(this.task, 300000L);
        }
    }

    public final void unregister() {
        this.handler.removeCallbacksAndMessages(null);
        if (registered) {
            context.unregisterReceiver(this.receiver);
            // Cleared here so that a second call to unregister skips unregisterReceiver.
            registered = false;
        }
    }

    public NetworkChangeMonitor(Context context, Runnable runnable) {
        this.context = context;
        this.task = runnable;
        this.receiver = new NetworkReceiver();
        this.handler = new Handler();
    }
}
