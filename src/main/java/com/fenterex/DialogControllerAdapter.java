/*
 * Adapts a WebDialog2 to WebJsBridge.ContentViewCallback, forwarding dismiss, show and
 * cancelability changes straight to the dialog.
 */
package com.fenterex;

final class DialogControllerAdapter implements WebJsBridge.ContentViewCallback {
    final WebDialog2 dialog;

    DialogControllerAdapter(WebDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }

    @Override
    public final void show() {
        dialog.show();
    }

    // 1 makes the dialog non-cancelable
    @Override
    public final void setCancelable2(int mode) {
        // Any mode other than 1, including 0 or a negative value, leaves the dialog cancelable.
        dialog.setCancelable(mode != 1);
    }
}
