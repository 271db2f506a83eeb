/*
 * Forwards page bridge calls to a WebViewDialog. On dismissal of a dialog that is both locked and
 * accepted, it first starts a notice screen at the router's base path and sets
 * ReferResolver.debugMode.
 */
package com.fenterex.lib.views.weidgets;

import com.fenterex.IntentNavigator;
import com.fenterex.ReferResolver;
import com.fenterex.UrlRouter;
import com.fenterex.WebJsBridge;
import com.fenterex.lib.CoreData;

class DialogControlBridge implements WebJsBridge.ContentViewCallback {

    final WebViewDialog owner;


    DialogControlBridge(WebViewDialog dialog) {
        owner = dialog;
    }


    @Override
    public void dismiss() {

        // Both flags come from lockCancel and setAccepted. Resetting accepted means a repeated
        // dismiss does not start the notice again.
        if (owner.cancelLocked && owner.accepted) {
            owner.accepted = false;
            IntentNavigator.startNotice(CoreData.getInstance().getContext(), UrlRouter.Paths.getBasePath());
            ReferResolver.debugMode =true;
        }
        owner.dismiss();
    }

    @Override
    public void show() {
        owner.show();
    }

    @Override
    public void setCancelable2(int mode) {
        // Mode 1 makes the dialog non-cancelable; any other value makes it cancelable.
        owner.setCancelable(mode != 1);
    }
}
