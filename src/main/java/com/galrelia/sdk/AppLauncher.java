/*
 * Reads a device ID from another app's bound service. accept builds an explicit Intent for a class
 * named by XpJni strings and passes it, with BinderStringCallback, to IdServiceConnection, which
 * reports to the listener. isEnabled reports whether the target package is installed.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

final class AppLauncher implements ResultSink {

    private final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /**
     * Turns the bound IBinder into an IdProvider and returns its getDeviceId(); a null proxy
     * throws SdkException2.
     */
    private static final class BinderStringCallback implements IdServiceConnection.IdParser {

        private BinderStringCallback() {
        }

        @Override
        public final String parse(IBinder iBinder) throws RemoteException {
            IdProvider tokenServiceImpl = IdProvider.Stub.asInterface(iBinder);
            if (tokenServiceImpl == null) {
                throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            } else {
                return tokenServiceImpl.getDeviceId();
            }
        }

    }

    @Override
    public final void accept(ResultListener2 listener) {
        Intent intent = new Intent();
        intent.setClassName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        IdServiceConnection.bind(context, intent, listener, new BinderStringCallback());
    }

    @Override
    public final boolean isEnabled() {
        // Any lookup failure, including an unknown package, counts as not installed.
        try {
            return context.getPackageManager().getPackageInfo(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0) != null;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

}
