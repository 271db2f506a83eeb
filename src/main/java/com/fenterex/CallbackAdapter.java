/*
 * A RomAdapter that always reports itself unavailable and fails every requestId at once by passing
 * a ServiceException to the callback's onError.
 */
package com.fenterex;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

final class CallbackAdapter implements RomAdapter {
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final void requestId(@NonNull ResultCallback callback) {
        callback.onError(new ServiceException(
            NativeBridge.decryptString(new byte[]{}, new byte[]{})));
    }
}
