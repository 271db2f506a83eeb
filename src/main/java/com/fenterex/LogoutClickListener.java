/*
 * Button handler for the logout dialog: it dismisses the dialog, then has LSCore log out with the
 * activity given at construction.
 */
package com.fenterex;

import android.app.Activity;

import com.fenterex.lib.core.LSCore;

final class LogoutClickListener implements MessageDialog2.ButtonClickListener {

    final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(MessageDialog2 dialog) {
        dialog.dismiss();
        LSCore.getInstance().logout(this.activity);
    }
}
