/*
 * Connects a WebDialog2 to its ProgressWebView's visibility callbacks. Only closeWeb acts,
 * dismissing the dialog; the show, hide, title and home events are ignored.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class WebViewCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebDialog2 dialog;

    WebViewCallback(WebDialog2 webDialog2) {
        this.dialog = webDialog2;
    }

    /**
     * The empty bodies make these events no-ops for this dialog.
     */
    @Override // com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback
    public final void setVisible() {
    }

    @Override // com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback
    public final void setGone() {
    }

    @Override // com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback
    public final void closeWeb() {
        this.dialog.dismiss();
    }

    @Override // com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback
    public final void getWebTitle(String title) {
    }

    @Override // com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback
    public final void backToHome() {
    }
}
