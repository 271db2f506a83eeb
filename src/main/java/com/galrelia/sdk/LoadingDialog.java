/*
 * Shows a spinner-only dialog that the user cannot dismiss.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 支付时的加载框
 */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Activity context, Activity owner) {
        super(context);
        setOwnerActivity(owner);
        // Back presses and outside taps are ignored, so the code must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
