package com.galrelia.sdk.views.weidgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 网页发来的提示
 */
public final class TipDialog extends AlertDialog {
    public TipDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
