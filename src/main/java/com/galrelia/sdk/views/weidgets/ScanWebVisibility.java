package com.galrelia.sdk.views.weidgets;

final class ScanWebVisibility implements ProgressWebView.ViewVisibilityCallback {
    final ScanWebDialog dialog;

    ScanWebVisibility(ScanWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void getWebTitle(String title) {
    }

    @Override
    public final void setVisible() {
    }

    @Override
    public final void setGone() {
    }

    @Override
    public final void closeWeb() {
        dialog.dismiss();
    }

    @Override
    public final void backToHome() {
    }
}
