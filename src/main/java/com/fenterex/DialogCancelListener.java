package com.fenterex;

import android.content.DialogInterface;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final ScaleAnimDialog dialog;

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener negativeListener = dialog.negativeListener;
        if (negativeListener != null) {
            negativeListener.onClick(dialog, 1);
        }
        dialog.dismiss();
    }

    DialogCancelListener(ScaleAnimDialog dialog) {
        this.dialog = dialog;
    }
}
