/*
 * Keeps a camera refocusing in a loop while its focus mode at construction is one of the two modes
 * in FOCUS_MODES. startAutoFocus calls Camera.autoFocus. When focusing finishes, the callback
 * posts to the handler to clear focusing and queue message 1 for 2000 ms later; handling that
 * message calls startAutoFocus again. stop sets stopped, drops queued messages and cancels focus,
 * which ends the loop until start is called. Scheduling checks stopped while holding the object's
 * lock.
 */
package com.fenterex;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nativebridge.NativeBridge;

import java.util.ArrayList;

public final class AutoFocusManager
{
    /**
     * Mode names read from NativeBridge in the static block. The camera's current mode is matched
     * against them with contains, so by equals.
     */
    private static final ArrayList FOCUS_MODES;

    private final Camera camera;
    private final Camera.AutoFocusCallback autoFocusCallback;
    private Handler handler;
    /**
     * Fixed from the focus mode current at construction; later changes to the camera parameters do
     * not affect it.
     */
    private final boolean autoFocusSupported;
    private boolean stopped;
    /**
     * True while an autoFocus request is outstanding, so a second one is not started on top of it.
     */
    private boolean focusing;

    private void startAutoFocus() {
        if (autoFocusSupported && !stopped && !focusing) {
            try {
                camera.autoFocus(autoFocusCallback);
                focusing = true;
            } catch (RuntimeException re) {
                // Log and try again later.
                Log.w("", NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), re);
                // On failure, retry after 2 s instead of giving up. The hasMessages(1) check keeps
                // at most one retry queued.
                synchronized (this) {
                    if (!stopped && !handler.hasMessages(1)) {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 2000L);
                    }
                }
            }
        }
    }

    /**
     * Queues message 1 for 2000 ms later unless stopped or one is already queued. It locks on the
     * same object as the retry path in startAutoFocus.
     */
    static void scheduleAutoFocus(AutoFocusManager manager) {
        synchronized(manager) {
            if (!manager.stopped && !manager.handler.hasMessages(1)) {
                manager.handler.sendMessageDelayed(manager.handler.obtainMessage(1), 2000L);
            }
        }
    }

    public final void stop() {
        stopped = true;
        focusing = false;
        // Dropping queued messages keeps a pending retry from restarting focus after stop.
        handler.removeMessages(1);
        if (autoFocusSupported) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w("", NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), re);
            }
        }
    }

    public AutoFocusManager(Camera camera, FocusConfig focusConfig) {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                int what = message.what;

                AutoFocusManager.this.getClass();

                // Only message 1 is handled; returning false leaves other messages to the
                // handler's own handling.
                if (what == 1) {
                    AutoFocusManager.this.startAutoFocus();
                    return true;
                }
                return false;
            }
        };
        autoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public final void onAutoFocus(boolean success, Camera focusCamera) {
                // Posting moves the flag reset and the rescheduling onto the handler's looper
                // thread, the same thread that handles message 1.
                handler.post((new Runnable() {
                    @Override
                    public final void run() {
                        focusing = false;
                        AutoFocusManager.scheduleAutoFocus(AutoFocusManager.this);
                    }

                }));
            }
        };
        // Handler(callback) binds to the calling thread's Looper, so the constructor has to run on
        // a thread that has one.
        handler = new Handler(callback);
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        focusConfig.getClass();
        autoFocusSupported = FOCUS_MODES.contains(currentFocusMode);
        Log.i("", NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + currentFocusMode + NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + autoFocusSupported);
        // Construction already starts the first focus attempt.
        start();
    }

    public final void start() {
        // Clears stopped and tries once. If a focus request is still outstanding, nothing new
        // starts until its callback reschedules.
        stopped = false;
        startAutoFocus();
    }

    static {
        FOCUS_MODES = new ArrayList(2);
        FOCUS_MODES.add(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        FOCUS_MODES.add(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }
}
