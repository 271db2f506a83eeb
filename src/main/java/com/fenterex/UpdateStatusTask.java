/*
 * Runnable that sets the provider's button text to the current progress, a decoded separator, the
 * total progress and a decoded suffix, joined by string concatenation.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

class UpdateStatusTask implements Runnable {
    final OaidProvider provider;

    UpdateStatusTask(OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        OaidProvider.getButtonLayout(provider).setButtonText(OaidProvider.getCurrentProgress(provider) + NativeBridge.decode(new byte[]{}, new byte[]{96, 109}) + OaidProvider.getTotalProgress(provider) + NativeBridge.decode(new byte[]{8}, new byte[]{}));
    }
}
