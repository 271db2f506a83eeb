package com.fenterex;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

/**
 * The barcode login page: back to the page it was opened from, or a fresh code.
 */
public final class BarcodePresenter {
    private final LoginRegisterActivity activity;
    private int previousPage;

    public BarcodePresenter(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void onStateChanged(int page) {
        previousPage = page;
    }

    public void onLogoClick() {
        activity.showPage(previousPage);
    }

    public void onRefreshClick() {
        activity.showPage(6);
    }
}
