package com.fenterex;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击时通知对话框的监听器并关闭对话框
 */
final class DialogClickListener implements View.OnClickListener {
    final ActionDialog owner;

    DialogClickListener(final ActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener clickListener = owner.clickListener;
        if (null != clickListener) {
            clickListener.onClick(owner, 0);
        }
        owner.dismiss();
    }
}
