/*
 * Singleton that decides how the game exits and carries out that decision on the main thread. exit
 * queues a message to the main-looper handler: code 102 when an SDK is set and either platform
 * exit is configured or the SDK is a CorePlatform, otherwise code 100. The handler then either
 * calls the SDK's exit or shows a confirmation dialog, which is cached and reused for the same
 * context.
 */
package com.fenterex;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;

import com.fenterex.lib.ILSApi;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;
import com.nativebridge.NativeBridge;

public final class ExitManager {
    private static ExitManager instance;
    private AlertDialog dialog;
    // 100 shows the confirmation dialog, 102 hands the exit to the platform SDK
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final int what = msg.what;
            final Object obj;
            // A message whose obj is not a Context is dropped. For 102, if the SDK has become null
            // by the time the message runs, control falls through to the dialog instead.
            if (what != 100) {
                if (what != 102) {
                    return;
                }
                obj = msg.obj;
                if (!(obj instanceof Context)) {
                    return;
                }
                final ILSApi sdkapi = GameCore.sdkapi;
                if (sdkapi != null) {
                    sdkapi.exit((Context)obj);
                    return;
                }
            } else {
                obj = msg.obj;
                if (!(obj instanceof Context)) {
                    return;
                }
            }
            ExitManager.this.showDialog((Context)obj);
        }
    };
    
    private ExitManager() {
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExitManager getInstance() {
        if (ExitManager.instance == null) {
            ExitManager.instance = new ExitManager();
        }
        return ExitManager.instance;
    }
    
    public final void showDialog(final Context context) {
        // Rebuild the dialog when it was created for another context
        if (dialog == null || (dialog.getContext() != context && (!(dialog.getContext() instanceof ContextThemeWrapper) || ((ContextThemeWrapper)dialog.getContext()).getBaseContext() != context))) {
            // The negative button has no listener, so it only dismisses the dialog.
            dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth).setMessage(NativeBridge.decrypt(new byte[]{}, new byte[]{})).setPositiveButton(NativeBridge.decrypt(new byte[]{}, new byte[]{}), new ExitClickListener(context)).setNegativeButton(NativeBridge.decrypt(new byte[]{}, new byte[]{}), null).create();
        }
        dialog.show();
    }
    
    public final void exit(final Context context) {
        if (GameCore.sdkapi != null && (GameData.get(context).getUsePlatformExit() == 1 || GameCore.sdkapi instanceof CorePlatform)) {
            handler.obtainMessage(102, context).sendToTarget();
            return;
        }
        handler.obtainMessage(100, context).sendToTarget();
    }
    
    static final class SingletonHolder
    {
        static final ExitManager instance;
        
        static {
            instance = new ExitManager();
        }
    }
}
