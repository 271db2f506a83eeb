package com.galrelia.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class AppSignatureChecker implements ResultSink {
    private String cachedSignature;
    private final Context context;

    public AppSignatureChecker(Context context) {
        this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
    }

    private static String queryRemote(IBinder binder, String packageName, String signature) throws RemoteException {
        ISdkRemote remote = ISdkRemote.RemoteStub.asInterface(binder);
        if (remote == null) {
            throw new SdkException2(
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
            );
        }
        return remote.processRequest(packageName, signature,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * Hashes this app's signing certificate (cached after the first call) and sends it
     * together with the package name to the remote service.
     * @param binder the bound service
     * @return the remote service's response
     */
    static String computeSignature(AppSignatureChecker checker, IBinder binder) throws PackageManager.NameNotFoundException, RemoteException, NoSuchAlgorithmException {
        final String packageName = checker.context.getPackageName();
        String sig = checker.cachedSignature;
        if (sig == null) {
            final Signature[] signatures = checker.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            final byte[] bytes = MessageDigest.getInstance(
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
            ).digest(signatures[0].toByteArray());
            final StringBuilder buffer = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xFF | 256).substring(1, 3);
                buffer.append(temp);
            }
            sig = buffer.toString();
            checker.cachedSignature = sig;
        }
        return queryRemote(binder, packageName, sig);
    }

    @Override
    public final void accept(ResultListener2 listener) {
        final Intent intent = new Intent(
                XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{}));
        intent.setComponent(new ComponentName(
                XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{})));
        IdServiceConnection.bind(this.context, intent, listener, new IdServiceConnection.IdParser() {
            @Override
            public final String parse(IBinder binder) throws RemoteException {
                try {
                    return computeSignature(AppSignatureChecker.this, binder);
                } catch (SdkException2 | RemoteException e) {
                    throw e;
                } catch (Exception e) {
                    throw new SdkException2(e);
                }
            }
        });
    }

    @Override
    public final boolean isEnabled() {
        try {
            return this.context.getPackageManager()
                    .getPackageInfo(XpJni.oOoOo00Oo0Oo(new byte[]{},
                            new byte[]{}), 0) != null;
        } catch (Exception e) {
            e.toString();
        }
        return false;
    }
}
