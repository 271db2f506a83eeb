/*
 * Supplies a device identifier to a ResultCallback. On API 24 and later it first reads a global
 * system setting; if that yields nothing, it binds a remote service in an installed package.
 * isEnabled probes packages in a fixed order and stores the match in targetPackage, which
 * onRequest then sets on the service intent. The field is shared between the two methods, and
 * onRequest calls isEnabled only while the field is still empty.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.Objects;

final class OaidProvider implements RequestHandler {
    private final Context context;
    private String targetPackage;

    public OaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void onRequest(@NonNull ResultCallback callback) {

        // Try the system settings value first, then fall back to binding a remote service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                final String oaid = Settings.Global.getString(context.getContentResolver(), NativeBridge.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(oaid)) {
                    // A setting equal to this decoded marker is reported through onError rather
                    // than handed out as an identifier.
                    if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(oaid)) {
                        callback.onError(new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{})));
                    } else {
                        callback.onSuccess(oaid);
                    }
                    // Any non-empty setting ends the request here, so the service is bound only
                    // when the setting is empty, absent or throws.
                    return;
                }
            } catch (Exception e) {
                Objects.toString(e);
            }
        }
        // Short-circuit: isEnabled runs only when no package is stored, and a true result leaves
        // targetPackage set for the intent below.
        if (TextUtils.isEmpty(targetPackage) && !isEnabled()) {
            callback.onError(new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{})));

        } else {
            Intent intent = new Intent(NativeBridge.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(targetPackage);
            RemoteServiceConnection.bindRemoteService(context, intent, callback, new RemoteOaidReader());
        }

    }

    /**
     * Each branch sets targetPackage before returning true. The third branch assigns it inside the
     * check, so its name stays stored even when false is returned. Any exception while probing
     * also yields false.
     */
    @Override
    public final boolean isEnabled() {
        try {
            if (DeviceUtils.isAppInstalled(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                targetPackage = NativeBridge.decode(new byte[]{}, new byte[]{76, 11});
            } else if (DeviceUtils.isAppInstalled(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                targetPackage = NativeBridge.decode(new byte[]{}, new byte[]{-45, -85});
            } else {
                if (DeviceUtils.isAppInstalled(context, targetPackage = NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                }

                return false;
            }

            return true;
        } catch (Exception e) {
            Objects.toString(e);
            return false;
        }
    }
}
