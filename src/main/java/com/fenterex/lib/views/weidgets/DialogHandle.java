/*
 * Adapts RequestTask2.DialogListener onto the dialog it holds: dismiss and onConfirm hide and show
 * it, and onFinish sets whether it can be cancelled.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;

import com.fenterex.RequestTask2;

class DialogHandle implements RequestTask2.DialogListener {
    final ScreenSizeUpdater dialog;

    DialogHandle(ScreenSizeUpdater dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        ((Dialog) (Object) dialog).dismiss();
    }

    @Override
    public void onConfirm() {
        ((Dialog) (Object) dialog).show();
    }

    @Override
    public void onFinish(int code) {
        ((Dialog) (Object) dialog).setCancelable(code != 1);
    }
}
