/*
 * Visibility callback for a ProgressWebView in which only closeWeb acts, by dismissing the held
 * owner. The visible, gone, title and home events are ignored.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;

class DialogCloseCallback implements ProgressWebView.ViewVisibilityCallback {
    final ServiceAgreementSpan owner;

    @Override
    public void setVisible() {
    }

    @Override
    public void setGone() {
    }

    @Override
    public void getWebTitle(String title) {
    }

    @Override
    public void backToHome() {
    }

    @Override
    public void closeWeb() {
        ((Dialog) (Object) this.owner).dismiss();
    }

    DialogCloseCallback(ServiceAgreementSpan serviceAgreementSpan) {
        this.owner = serviceAgreementSpan;
    }
}
