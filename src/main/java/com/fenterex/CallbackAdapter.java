package com.fenterex;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

final class CallbackAdapter implements RequestHandler {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onRequest(@NonNull ResultCallback callback) {
        callback.onError(new ServiceException(
            NativeBridge.decryptString(new byte[]{}, new byte[]{})));
    }
}
