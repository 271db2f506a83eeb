/*
 * On a dialog button click, registers the owning progress window's popup helper and then hands it
 * the window's shake listener.
 */
package com.fenterex;

import android.content.DialogInterface;

final class OnConfirmClickListener implements DialogInterface.OnClickListener {
    final FloatingProgressWindow owner;
    OnConfirmClickListener(FloatingProgressWindow owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.getPopupHelper().register();
        owner.getPopupHelper().setListener(owner.shakeListener);
    }
}
