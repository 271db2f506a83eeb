/*
 * Confirm-dialog listener for the login screen: on confirmation it ticks the agreement checkbox,
 * then, if the activity has stored a pending click action, runs it and calls requireAgreement on
 * the activity.
 */
package com.galrelia.sdk.views.activitys;

import android.widget.CompoundButton;

import com.galrelia.sdk.ConfirmDialog;

final class LoginCallback implements ConfirmDialog.Listener {
    final LoginActivity loginActivity;

    LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // com.galrelia.sdk.ConfirmDialog.Listener
    public final void onConfirm() {
        LoginActivity loginActivity = this.loginActivity;
        CompoundButton compoundButton = loginActivity.agreementCheckBox;
        if (compoundButton != null) {
            compoundButton.setChecked(true);
        }
        // With no pending action stored, confirming only ticks the checkbox.
        Runnable runnable = this.loginActivity.pendingClick;
        if (runnable != null) {
            runnable.run();
            this.loginActivity.requireAgreement();
        }
    }
}
