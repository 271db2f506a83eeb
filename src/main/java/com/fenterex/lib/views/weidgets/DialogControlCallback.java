/*
 * Listener for RequestTask2 dialog events that forwards confirm, finish and dismiss to the held
 * owner as show, setCancelable and dismiss calls.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;

import com.fenterex.RequestTask2;

class DialogControlCallback implements RequestTask2.DialogListener {
    final ServiceAgreementSpan owner;

    @Override
    public void onConfirm() {
        ((Dialog) (Object) this.owner).show();
    }

    @Override
    public void onFinish(int i) {
        // i == 1 makes the owner non-cancelable; any other value leaves it cancelable.
        boolean z = i != 1;
        ((Dialog) (Object) this.owner).setCancelable(z);
    }

    @Override
    public void dismiss() {
        ((Dialog) (Object) this.owner).dismiss();
    }

    DialogControlCallback(ServiceAgreementSpan serviceAgreementSpan) {
        this.owner = serviceAgreementSpan;
    }
}
