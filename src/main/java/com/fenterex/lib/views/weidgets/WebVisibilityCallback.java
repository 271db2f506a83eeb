/*
 * Visibility callback for a FloatIcon's web view: closeWeb dismisses that dialog, and every other
 * event is ignored.
 */
package com.fenterex.lib.views.weidgets;

class WebVisibilityCallback implements ProgressWebView.ViewVisibilityCallback {
    final FloatIcon owner;

    @Override
    public void setVisible() {
    }

    @Override
    public void setGone() {
    }

    @Override
    public void getWebTitle(String str) {
    }

    @Override
    public void backToHome() {
    }

    @Override
    public void closeWeb() {
        this.owner.dismiss();
    }

    WebVisibilityCallback(FloatIcon floatIcon) {
        this.owner = floatIcon;
    }
}
