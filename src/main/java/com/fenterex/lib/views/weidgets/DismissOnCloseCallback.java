/*
 * Web-view visibility callback that dismisses the given WebViewDialog when the page asks to close;
 * every other event is ignored.
 */
package com.fenterex.lib.views.weidgets;

final class DismissOnCloseCallback implements ProgressWebView.ViewVisibilityCallback {
    /**
     * The dialog closed by closeWeb, fixed at construction.
     */
    final WebViewDialog dialog;

    @Override
    public final void getWebTitle(String url) {
    }
    @Override
    public final void backToHome() {
    }
    @Override
    public final void closeWeb() {
        dialog.dismiss();
    }
    @Override
    public final void setGone() {
    }
    @Override
    public final void setVisible() {
    }

    DismissOnCloseCallback(WebViewDialog dialog) {
        this.dialog = dialog;
    }
}
