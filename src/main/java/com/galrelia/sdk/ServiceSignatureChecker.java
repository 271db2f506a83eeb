/*
 * Gets a device identifier from one of several provider apps. isEnabled checks up to three package
 * names in order and records its choice in packageName. accept first reads a global setting on
 * Android N and later, then falls back to binding the provider's service and reading the id
 * through DeviceService. Results reach the caller only through the ResultListener2 callbacks.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.xingpan.sdk.XpJni;

final class ServiceSignatureChecker implements ResultSink {
    private final Context context;
    private String packageName;

    /**
     * Creates a checker for the given context.
     *
     * @param context the context used for package and settings lookups
     */
    public ServiceSignatureChecker(Context context) {
        this.context = context;
    }

    /**
     * Looks for the supported provider packages and remembers the one found.
     */
    @Override
    public final boolean isEnabled() {
        try {
            if (DeviceInfo2.isAppInstalled(this.context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]))) {
                this.packageName = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]);
                return true;
            } else if (DeviceInfo2.isAppInstalled(this.context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]))) {
                this.packageName = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]);
                return true;
            } else {
                // The last candidate is stored before its install check, so packageName is
                // non-empty even when this returns false.
                this.packageName = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]);
                return DeviceInfo2.isAppInstalled(this.context, this.packageName);
            }
        } catch (Exception e) {
            // Any failed lookup reports that no provider is available instead of throwing.
            String error = e.toString();
            return false;
        }
    }

    /**
     * Reads the id from the global settings, or else binds to the provider service to fetch it.
     */
    @Override
    public final void accept(final ResultListener2 callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String settingsId = Settings.Global.getString(this.context.getContentResolver(), XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]));
                // A missing or empty setting falls through to the service lookup. A non-empty one
                // ends the call, with onFailure if it equals a fixed string and onSuccess
                // otherwise.
                if (!TextUtils.isEmpty(settingsId)) {
                    if (XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]).equals(settingsId)) {
                        callback.onFailure(new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0])));
                    } else {
                        String message = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]) + settingsId;
                        callback.onSuccess(settingsId);
                    }
                    return;
                }
            } catch (Exception e) {
                // A failed settings read is ignored so the service binding below is still tried.
                String error = e.toString();
            }
        }
        // isEnabled runs here only if packageName is still empty; a failed check reports failure
        // without binding.
        if (TextUtils.isEmpty(this.packageName)) {
            if (!isEnabled()) {
                callback.onFailure(new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0])));
                return;
            }
        }
        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]));
        intent.setPackage(this.packageName);
        IdServiceConnection.bind(this.context, intent, callback, new IdServiceConnection.IdParser() {
            @Override
            public final String parse(IBinder service) throws RemoteException {
                DeviceService deviceService = DeviceService.ServiceStub.asInterface(service);
                // A true isSupported result is thrown as an error, so the serial is read only when
                // it is false.
                if (deviceService.isSupported()) {
                    throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]));
                }
                String id = deviceService.getSerial();
                // An id equal to a fixed string is thrown as an error instead of being returned.
                if (XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]).equals(id)) {
                    throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]));
                }
                return id;
            }
        });
    }
}
