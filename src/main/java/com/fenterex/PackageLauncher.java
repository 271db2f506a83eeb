/*
 * Requests an identifier from a service in another package. isEnabled reports whether that package
 * is installed. onRequest binds to the service and hands its binder to IdReader, whose result goes
 * to the callback.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.Objects;

public final class PackageLauncher implements RequestHandler {
    private final Context context;

    @Override
    public final boolean isEnabled() {
        try {
            return this.context.getPackageManager().getPackageInfo(NativeBridge.decode(new byte[]{}, new byte[]{}), 0) != null;
        } catch (Exception ex) {
            Objects.toString(ex);
            return false;
        }
    }

    public PackageLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final void onRequest(@NonNull ResultCallback callback) {
        Intent intent = new Intent(NativeBridge.decode(new byte[]{}, new byte[]{}));
        intent.setPackage(NativeBridge.decode(new byte[]{}, new byte[]{}));
        RemoteServiceConnection.bindRemoteService(this.context, intent, callback, new IdReader());
    }
}
