/*
 * Either shows a confirm-to-exit dialog or hands exit to the SDK platform, doing both on the main
 * thread. requestExit chooses a path and posts message 100 or 102, carrying the context, to a
 * main-looper handler. The handler then calls showExitDialog or the platform's exit. A single
 * instance holds the handler and the last dialog, which is reused while its context matches.
 */
package com.galrelia.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;

import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.model.init.SdkConfig;
import com.xingpan.sdk.XpJni;

public final class ExitDialog2 {

    private final Handler handler;
    private AlertDialog dialog;
    private static ExitDialog2 instance;

    private ExitDialog2(){
        // Bound to the main looper, so requestExit may be called from any thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what){
                    case 100:
                        if (message.obj instanceof Context) {
                            showExitDialog((Context) message.obj);
                        }
                        break;
                    // The platform is checked again when the message is handled, and the dialog is
                    // shown if it is null by then.
                    case 102:
                        if (message.obj instanceof Context) {
                            if(VinCore.sdkPlatform!=null){
                                VinCore.sdkPlatform.exit((Context) message.obj);
                            } else {
                                showExitDialog((Context) message.obj);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExitDialog2 getInstance() {
        if (instance == null) instance = new ExitDialog2();
        return instance;
    }

    public final void showExitDialog(Context context) {
        // The cached dialog is reused only if its context is the given one or a
        // ContextThemeWrapper around it. Any other context builds a new dialog and replaces the
        // reference.
        if(dialog!=null
                && (dialog.getContext() == context
                ||(dialog.getContext() instanceof ContextThemeWrapper && ((ContextThemeWrapper)dialog.getContext()).getBaseContext()==context ))) {
            dialog.show();
            return;
        }
        // The labels come from string resources named by XpJni results. The negative button has no
        // listener, so it only dismisses the dialog.
        dialog = new AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                .setMessage(ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})))
                .setPositiveButton(ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),new ExitClickListener(context))
                .setNegativeButton(ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),null).create();
        dialog.show();
    }

    public final void requestExit(Context context){
        if(VinCore.sdkPlatform!=null
                && SdkConfig.get(context).getUsePlatformExit() == 1){
            handler.obtainMessage(102, context).sendToTarget();
        }else{
            handler.obtainMessage(100, context)
                    .sendToTarget();
        }
    }
}
