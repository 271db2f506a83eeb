/*
 * Lets the JavaScript bridge show, lock or dismiss a FullScreenWebDialog. Show and dismiss are
 * guarded by isShowing, so repeated requests do nothing.
 */
package com.galrelia.sdk.views.weidgets;

import com.galrelia.sdk.WebJsBridge;

final class DialogControl implements WebJsBridge.ContentViewController {
    final FullScreenWebDialog dialog;

    DialogControl(FullScreenWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public final void setNotice(int state) {
        // State 1 blocks cancelling by back press; every other value allows it.
        dialog.setCancelable(state != 1);
    }

    @Override
    public final void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
