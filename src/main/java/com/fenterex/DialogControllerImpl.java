/*
 * Adapts a WebViewDialog to the bridge's content-view callback, forwarding dismiss, show and
 * cancelable changes to it.
 */
package com.fenterex;

final class DialogControllerImpl implements WebJsBridge.ContentViewCallback {
    final WebViewDialog dialog;

    DialogControllerImpl(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }

    @Override
    public final void show() {
        // Showing is skipped once the owning activity is finishing.
        if (!dialog.activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void setCancelable2(int mode) {
        // Mode 1 makes the dialog non-cancelable; any other value, including 0, makes it
        // cancelable.
        dialog.setCancelable(mode != 1);
    }
}
