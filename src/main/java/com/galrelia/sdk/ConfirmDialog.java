package com.galrelia.sdk;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 未勾选协议时请求同意
 */
public final class ConfirmDialog extends AlertDialog {
    public ConfirmDialog(Context context, Listener listener) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dismiss());
    }

    public interface Listener {
        void onConfirm();
    }
}
