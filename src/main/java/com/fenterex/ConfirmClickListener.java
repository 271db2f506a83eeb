/*
 * Dialog click handler that, whichever button was pressed, calls confirm() on the window's
 * getController(), then confirm with the window's pendingItem on its controller field.
 */
package com.fenterex;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final FloatingWindow floatingWindow;

    ConfirmClickListener(FloatingWindow floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        floatingWindow.getController().confirm();

        floatingWindow.controller.confirm(floatingWindow.pendingItem);
    }
}
