package com.galrelia.sdk.views.weidgets;

import com.galrelia.sdk.WebJsBridge;

final class DialogContentController implements WebJsBridge.ContentViewController {
    final UrlWebDialog dialog;

    DialogContentController(UrlWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void show() {
        dialog.show();
    }

    @Override
    public final void setNotice(int state) {
        dialog.setCancelable(state != 1);
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }
}
