/*
 * Routes exit requests either to a confirmation dialog or to an SDK's own exit. requestExit posts
 * a message to a main-thread handler, which shows the dialog for code 100 or, for 102, calls the
 * SDK's exit when one is set. The dialog's confirm button calls the listener's exit when no SDK is
 * set, superExit for a CorePlatform, or the SDK's exit otherwise. A single dialog is kept and
 * rebuilt only for a different context.
 */
package com.fenterex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;
import com.decoder.StringDecoder;

public class ExitDialogHelper {
    private static ExitDialogHelper instance;
    private AlertDialog mDialog;
    /**
     * Bound to the main looper, so dialogs are created and shown on the UI thread whatever thread
     * called requestExit.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Object obj = message.obj;
            // Messages whose obj is not a Context are ignored.
            if(obj instanceof Context) {
                switch(message.what) {
                    case 100:
                        ExitDialogHelper.this.showExitDialog((Context)obj);
                        return;
                    case 102:
                        ILSApi sdkapi = GameCore.sdkapi;
                        if (sdkapi != null) {
                            sdkapi.exit((Context)obj);
                            return;
                        }
                        // The SDK was checked when the request was made; if it is null when the
                        // message is handled, the dialog is shown instead.
                        ExitDialogHelper.this.showExitDialog((Context)obj);
                }
            }
        }
    };

    private ExitDialogHelper() {
    }

    public static synchronized ExitDialogHelper getInstance() {
        if (instance == null) {
            instance = new ExitDialogHelper();
        }

        return instance;
    }
    public void showExitDialog(final Context context) {
        // Reuses the dialog when it was built for this context or for a ContextThemeWrapper around
        // it; otherwise builds a new one.
        if (this.mDialog == null || this.mDialog.getContext() != context && (!(this.mDialog.getContext() instanceof ContextThemeWrapper) || ((ContextThemeWrapper)this.mDialog.getContext()).getBaseContext() != context)) {
            this.mDialog = (new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)).setMessage(StringDecoder.decode(new byte[]{}, new byte[]{})).setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ILSApi sdkapi = GameCore.sdkapi;
                    if (sdkapi == null) {
                        if (CoreData.getInstance().getListener() != null) {
                            CoreData.getInstance().getListener().exit();
                        }
                    } else if (sdkapi instanceof CorePlatform) {
                        ((CorePlatform)sdkapi).superExit(context);
                    } else {
                        sdkapi.exit(context);
                    }
                }
            }).setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), null).create();
        }
        this.mDialog.show();
    }

    public void requestExit(Context context) {
        // Sends 100 when no SDK is set, or when the SDK is not a CorePlatform and usePlatformExit
        // is not 1; otherwise sends 102. GameData is read only when an SDK is set.
        this.handler.obtainMessage(GameCore.sdkapi == null || GameData.get(context).getUsePlatformExit() != 1 && !(GameCore.sdkapi instanceof CorePlatform) ? 100 : 102, context).sendToTarget();
    }
}
