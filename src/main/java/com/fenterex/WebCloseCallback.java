/*
 * Bridges a ProgressWebView's visibility callbacks to a WebDialog. Closing the web page dismisses
 * the dialog, and every other callback does nothing.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ProgressWebView;

class WebCloseCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebDialog dialog;

    WebCloseCallback(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void backToHome() {

    }

    @Override
    public void closeWeb() {
        dialog.dismiss();
    }

    @Override
    public void setGone() {

    }

    @Override
    public void setVisible() {

    }

    @Override
    public void getWebTitle(String title) {

    }
}
