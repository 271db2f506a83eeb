/*
 * Click handler that passes a click to the owning dialog's negativeListener, if one is set, with a
 * which-value of 0, and then always dismisses the dialog.
 */
package com.fenterex;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击时通知对话框的监听器并关闭对话框
 */
final class DialogClickListener implements View.OnClickListener {
    final RotateAnimDialog owner;

    DialogClickListener(final RotateAnimDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener clickListener = owner.negativeListener;
        if (null != clickListener) {
            clickListener.onClick(owner, 0);
        }
        owner.dismiss();
    }
}
