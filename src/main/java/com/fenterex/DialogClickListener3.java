/*
 * Click handler that calls the dialog's positiveListener, if one is set, with the dialog and which
 * value 0, then dismisses the dialog whether or not a listener ran.
 */
package com.fenterex;

import android.content.DialogInterface;
import android.view.View;

final class DialogClickListener3 implements View.OnClickListener {
    final ScaleAnimDialog dialog;

    @Override
    public final void onClick(View view) {
        ScaleAnimDialog dialog = this.dialog;
        DialogInterface.OnClickListener confirmListener = dialog.positiveListener;
        if (confirmListener != null) {
            confirmListener.onClick(dialog, 0);
        }

        this.dialog.dismiss();
    }

    DialogClickListener3(ScaleAnimDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
