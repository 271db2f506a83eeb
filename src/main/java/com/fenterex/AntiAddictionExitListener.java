/*
 * Handles the anti-addiction dialog's confirm button by closing the dialog and then ending the
 * session in one of three ways. A game property chooses between the listener's exit callback and a
 * full process exit, and any other value falls back to the listener's logout.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.views.weidgets.AntiAddictionDialog;
import com.nativebridge.NativeBridge;

class AntiAddictionExitListener implements AntiAddictionDialog.OnConfirmListener {

    /**
     * The StreamUtils argument is accepted but never stored.
     */
    AntiAddictionExitListener(StreamUtils streamUtils) {
    }

    @Override
    public void onConfirm(AntiAddictionDialog dialog) {
        dialog.dismiss();
        // the configured game property decides between exit callback, process exit and logout
        String exitStatus = CoreData.getInstance().getGameData().getProperty(NativeBridge.decrypt(new byte[]{}, new byte[]{}), "");
        // 65535 marks no match. The hash switch only narrows the candidates, and the equals check
        // confirms the value.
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
                // The activity-level exit runs first, then System.exit(0) stops the process.
                StreamUtils.exitApp(LifecycleHost.getAdapter().getActivity());
                System.exit(0);
                return;
            default:
                // Covers every unmatched or missing property value.
                CoreData.getInstance().getListener().logout();
                return;
        }
    }
}
