/*
 * Click handler for a RotateAnimDialog button that forwards the click to the dialog's positive
 * listener with which value 0 and then dismisses the dialog.
 */
package com.fenterex;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener{
    final RotateAnimDialog owner;

    DialogButtonListener(RotateAnimDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.positiveListener != null) {
            owner.positiveListener.onClick(owner, 0);
        }
        // Dismissal runs even when no positive listener is set.
        owner.dismiss();
    }
}
