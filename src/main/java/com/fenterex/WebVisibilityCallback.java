/*
 * Forwards the web view's closeWeb callback to dismissing the given WebDialog2; the title,
 * visibility and back-to-home callbacks do nothing.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class WebVisibilityCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebDialog2 dialog;

    @Override
    public final void closeWeb() {
        this.dialog.dismiss();
    }

    public @Override final void getWebTitle(String title) {
    }

    public @Override final void setGone() {
    }

    public @Override final void setVisible() {
    }

    public @Override final void backToHome() {
    }

    WebVisibilityCallback(WebDialog2 dialog2) {
        this.dialog = dialog2;
    }
}
