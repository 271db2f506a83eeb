/*
 * Adapts a FloatIcon to the JsBridge content-view controller, so bridge calls show, dismiss or
 * change the cancelability of that dialog. Before dismissing, it may open a notice screen and set
 * a shared debug flag.
 */
package com.fenterex.lib.views.weidgets;

import com.fenterex.IntentNavigator;
import com.fenterex.JsBridge;
import com.fenterex.ReferResolver;
import com.fenterex.UrlRouter;
import com.fenterex.lib.CoreData;

final class DialogCallback implements JsBridge.ContentViewController {
    final FloatIcon dialog;

    @Override
    public final void show() {
        dialog.show();
    }

    @Override
    public final void setCancelable2(int shouldHideClose) {
        // A value of 1 makes the dialog non-cancelable; any other value, including 0, lets it be
        // cancelled.
        dialog.setCancelable(shouldHideClose != 1);
    }

    @Override
    public final void dismiss() {
        // Both dialog flags must be true for the extra steps; otherwise the dialog is only
        // dismissed. handleDismiss runs before the notice is launched, and both run before
        // dialog.dismiss().
        if (dialog.shouldConfirm && dialog.needsReport) {
            FloatIcon.handleDismiss(dialog);
            IntentNavigator.startNotice(CoreData.getInstance().getContext(), UrlRouter.defaultHost);
            ReferResolver.launchDebugMode = true;
        }
        dialog.dismiss();
    }

    DialogCallback(FloatIcon floatIcon) {
        this.dialog = floatIcon;
    }
}
