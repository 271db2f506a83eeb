/*
 * Fetches a version string from another app's bound service and reports whether that app is
 * installed. requestId builds an explicit Intent and passes it, together with the caller's
 * callback and a binder parser, to ServiceConnector.bind. The parser turns the connected IBinder
 * into a VersionService and reads its version. isAvailable only looks the target package up in the
 * PackageManager and starts no service.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.olo0olo.C0892;

import java.util.Objects;

class BoundVersionSource implements RomAdapter {

    private final Context context;

    public BoundVersionSource(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(@NonNull final ResultCallback callback) {
        Intent intent = new Intent();
        // Class and package are both set explicitly, so the bind can reach only that one
        // component.
        intent.setClassName(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }));
        ServiceConnector.bind(context, intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public String parseBinder(IBinder binder) throws RemoteException {
                VersionService versionService = VersionService.Stub.asInterface(binder);
                // asInterface returns null only for a null binder, so a missing binder surfaces as
                // an exception thrown out of parseBinder.
                if (versionService == null) {
                    throw new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
                    }));
                }
                // This is a synchronous IPC call; a RemoteException from the remote side
                // propagates out of parseBinder.
                return versionService.getVersion();
            }
        });
    }

    @Override
    public boolean isAvailable() {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }), 0);
            return pi != null;
        } catch (Exception e) {
            int errorCode = Logger.LEVEL;
            Objects.toString(e);
            int logLevel = Logger.LEVEL;
            return false;
        }
    }
}
