/*
 * Dialog click handler that asks the provider to retry, ignoring the dialog and which button was
 * pressed.
 */
package com.fenterex;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final OaidProvider provider;

    RetryClickListener(OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OaidProvider.retry(provider);
    }
}
