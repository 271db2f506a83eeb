/*
 * Runs a timeout action five minutes after being started, or after a broadcast switches it on, and
 * cancels it when switched off or stopped. start registers a receiver once and reschedules
 * according to the current enabled flag. The receiver reads an integer extra, treating zero or
 * less (a missing extra reads as -1) as enabled, and posts updateState to the handler. updateState
 * records the flag and reschedules only while the receiver is registered. The Handler is created
 * in the constructor, so callbacks and the timeout run on the constructing thread's looper.
 */
package com.galrelia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.xingpan.sdk.XpJni;

public final class ScreenWatcher {
  private final Context context;
  private final BroadcastReceiver receiver;
  private Runnable timeoutAction;
  private Handler handler;
  /**
   * Starts false, so start schedules nothing until a broadcast turns it on.
   */
  private boolean enabled;
  private boolean registered = false;

  public ScreenWatcher(Context context, Runnable timeoutAction) {
    this.context = context;
    this.timeoutAction = timeoutAction;
    this.receiver = new ScreenReceiver();
    handler = new Handler();
  }

  static void updateState(ScreenWatcher screenWatcher, boolean enabled) {
    screenWatcher.enabled = enabled;
    if (!screenWatcher.registered) return;
    // Dropping every pending post first means repeated enables restart the five-minute window
    // instead of stacking several timeouts.
    screenWatcher.handler.removeCallbacksAndMessages(null);
    // Runs the action after five minutes unless rescheduled or stopped first.
    if (screenWatcher.enabled)
      screenWatcher.handler.postDelayed(screenWatcher.timeoutAction, 5 * 60 * 1000);
  }

  public final void start() {
    if (!registered) {
      context.registerReceiver(receiver, new IntentFilter(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
      registered = true;
    }
    handler.removeCallbacksAndMessages(null);
    if (enabled) handler.postDelayed(timeoutAction, 5 * 60 * 1000);
  }

  public final void stop() {
    // Pending timeouts are cancelled before unregistering, so none fires after stop. A second stop
    // leaves the receiver alone.
    handler.removeCallbacksAndMessages(null);
    if (registered) {
      context.unregisterReceiver(receiver);
      registered = false;
    }
  }

  private final class ScreenReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
        boolean enabled = intent.getIntExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) <= 0;
        // The change is posted to the handler rather than applied inside onReceive, so all state
        // updates happen on the handler's thread.
        ScreenWatcher.this.handler.post(new Runnable() {
          @Override
          public final void run() {
            ScreenWatcher.this.updateState(ScreenWatcher.this, enabled);
          }
        });
      }
    }
  }

}
