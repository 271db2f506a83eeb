/*
 * Dialog click handler that resets the provider's button: it clears the progress, cancels the
 * provider's controller and puts the button back in state 1 with a decoded label.
 */
package com.fenterex;

import android.content.DialogInterface;

import com.nativebridge.NativeBridge;

class CancelClickListener implements DialogInterface.OnClickListener {
    final OaidProvider provider;

    CancelClickListener(OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OaidProvider.getButtonLayout(provider).setProgress(0.0F);
        OaidProvider.getController(provider).cancel();
        // State 1 is set only after the controller has been cancelled, so the button shows its
        // reset state once the cancel call has returned.
        OaidProvider.getButtonLayout(provider).setState(1, NativeBridge.decode(new byte[]{}, new byte[]{}));
    }
}
