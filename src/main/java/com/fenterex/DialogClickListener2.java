/*
 * Dialog button handler that shows the FloatingProgressWindow whichever button was pressed.
 */
package com.fenterex;

import android.content.DialogInterface;

final class DialogClickListener2 implements DialogInterface.OnClickListener {
    final FloatingProgressWindow controller;

    DialogClickListener2(FloatingProgressWindow controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.show();
    }
}
