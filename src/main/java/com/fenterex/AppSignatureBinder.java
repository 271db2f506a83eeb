/*
 * Implements a RomAdapter that gets an identifier string from a remote service over Binder.
 * requestId builds an explicit Intent and passes it to RemoteServiceConnection.bindRemoteService
 * along with a decoder. When a binder arrives, the decoder calls queryWithSignature. That method
 * hex-encodes a digest of the app's first signing certificate, computing it only once and caching
 * it in signatureHash, then sends the package name and hash to the remote interface through
 * invokeRemote. isAvailable only checks whether one package is installed, and checked exceptions
 * are rethrown unwrapped through sneakyThrow.
 */
package com.fenterex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.security.MessageDigest;

final class AppSignatureBinder implements RomAdapter {
    private final Context context;
    /**
     * Starts null and is filled on the first successful query; later queries reuse it and skip the
     * package lookup and digest.
     */
    private String signatureHash;

    @Override
    public final boolean isAvailable() {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that into false, so the result reports whether the package is installed.
            PackageInfo info = context.getPackageManager().getPackageInfo(NativeBridge.decodeText(new byte[]{}, new byte[]{}), 0);
            return info != null ? Boolean.TRUE : Boolean.FALSE;
        } catch (Exception e) {
            e.toString();
            return Boolean.FALSE;
        }
    }

    public AppSignatureBinder(Context context) {
        // Any other context is replaced by its application context, so this adapter only holds a
        // context that lives as long as the process.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    static String queryWithSignature(AppSignatureBinder appSignatureBinder, IBinder binder) {
        try {
            String packageName = appSignatureBinder.context.getPackageName();
            String hash = appSignatureBinder.signatureHash;
            if (hash == null) {
                // Only the first entry of signatures is hashed; its raw certificate bytes are the
                // digest input.
                byte[] signature = appSignatureBinder.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
                byte[] digest = messageDigest.digest(signature);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing with 256 always gives three hex digits, and substring(1, 3) drops the
                    // leading 1. For example, byte 0x0A becomes 0x10A, then "10a", then "0a", so
                    // every byte yields exactly two lowercase digits.
                    sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                }
                hash = sb.toString();
                appSignatureBinder.signatureHash = hash;
            }
            return invokeRemote(binder, packageName, hash);
        } catch (Throwable thrown) {
            // Any failure, such as a RemoteException or an absent certificate, reaches the caller
            // with its original type rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void requestId(@NonNull ResultCallback resultCallback) {
        // Setting an explicit component restricts the bind to that one service rather than any
        // match for the action.
        Intent intent = new Intent(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
        intent.setComponent(new ComponentName(NativeBridge.decodeText(new byte[]{}, new byte[]{}), NativeBridge.decodeText(new byte[]{}, new byte[]{})));
        // The decoder runs on the connected binder and turns it into the identifier string.
        RemoteServiceConnection.bindRemoteService(context, intent, resultCallback, new RemoteServiceConnection.BinderDecoder() {
            @Override
            public final String decodeBinder(IBinder binder) {
                try {
                    try {
                        // lets the RemoteException catch below compile
                        if (false) {
                            throw (RemoteException) null;
                        }
                        return AppSignatureBinder.queryWithSignature(AppSignatureBinder.this, binder);
                    } catch (ServiceException | RemoteException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new ServiceException(e);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    private static String invokeRemote(IBinder binder, String packageName, String pluginHash) throws RemoteException {
        IRemoteQuery query = IRemoteQuery.Stub.asInterface(binder);
        // The AIDL asInterface returns null for a null binder; that case is reported as a
        // ServiceException rather than a NullPointerException at the call below.
        if (query == null) {
            throw new ServiceException(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
        }
        return query.invoke(packageName, pluginHash, NativeBridge.decodeText(new byte[]{}, new byte[]{}));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
