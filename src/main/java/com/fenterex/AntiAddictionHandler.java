/*
 * A Handler bound to the given Looper that reacts to message code 2 by showing the MODE_ONE
 * anti-addiction dialog over the current activity. It only does so when that activity exists and
 * is not finishing. The dialog's confirm listener applies the same rule as
 * AntiAddictionExitListener: a game property read through a decrypted key picks the exit callback
 * or a process exit, and logout is the default.
 */
package com.fenterex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.views.weidgets.AntiAddictionDialog;
import com.nativebridge.NativeBridge;

class AntiAddictionHandler extends Handler {

    /**
     * Only the looper reaches the superclass, and it decides which thread runs handleMessage. The
     * StreamUtils argument is not kept.
     */
    AntiAddictionHandler(StreamUtils streamUtils, Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. The activity checks keep the dialog off a missing or
        // closing window.
        if (msg.what == 2 && CoreData.getInstance().getActivity() != null && !CoreData.getInstance().getActivity().isFinishing()) {
            AntiAddictionDialog.create(CoreData.getInstance().getActivity()).setType(AntiAddictionDialog.Type.MODE_ONE).setListener(new AntiAddictionDialog.OnConfirmListener() {
                @Override
                public void onConfirm(AntiAddictionDialog dialog) {
                    dialog.dismiss();
                    // the configured game property decides between exit callback, process exit and logout
                    String exitStatus = CoreData.getInstance().getGameData().getProperty(NativeBridge.decrypt(new byte[]{}, new byte[]{}), "");
                    // 65535 means no match. Each hash case still needs its equals check because
                    // different strings can share a hash.
                    char c = 65535;
                    switch (exitStatus.hashCode()) {
                        case 49:
                            if (exitStatus.equals(NativeBridge.decrypt(new byte[]{}, new byte[]{}))) {
                                c = 0;
                                break;
                            }
                            break;
                        case 50:
                            if (exitStatus.equals(NativeBridge.decrypt(new byte[]{}, new byte[]{}))) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            CoreData.getInstance().getListener().exit();
                            return;
                        case 1:
                            // The exit on the adapter's activity runs before System.exit(0) ends
                            // the process.
                            StreamUtils.exitApp(LifecycleHost.getAdapter().getActivity());
                            System.exit(0);
                            return;
                        default:
                            // Any value other than the two matched ones logs the user out.
                            CoreData.getInstance().getListener().logout();
                            return;
                    }
                }
            }).show();
        }
    }
}
