/*
 * Ties a web view's close request to the dialog holding it; only closeWeb acts, dismissing that
 * dialog, and every other callback is ignored.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class DialogCloseCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebViewDialog dialog;

    DialogCloseCallback(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void setGone() {
    }

    @Override
    public final void closeWeb() {
        this.dialog.dismiss();
    }

    @Override
    public final void getWebTitle(String title) {
    }

    @Override
    public final void setVisible() {
    }

    @Override
    public final void backToHome() {
    }
}
