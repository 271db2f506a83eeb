/*
 * Binds to an Android service once, has a parser supplied by the caller read a package name from
 * the returned binder, and reports that name or any failure to a callback. The static bind method
 * builds a connector around the application context and requests the binding with
 * BIND_AUTO_CREATE. A refused binding or a thrown exception goes to onError. When the system later
 * calls onServiceConnected, the parser runs and a null or empty name is treated as an error. The
 * connection is then unbound in a finally block, whatever the outcome.
 */
package com.fenterex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.fenterex.lib.utils.Logger;
import com.strings.StringDecoder;

import java.util.Objects;

class ServiceConnector implements ServiceConnection {

    private final Context context;
    private final BindCallback callback;
    private final BinderParser parser;

    /**
     * bindService returning false becomes an exception here, so a refused binding reaches the
     * callback through the same catch and onError call as any other failure during binding.
     */
    public static void bind(Context context, Intent serviceIntent, BindCallback callback, BinderParser parser) {
        ServiceConnector connector = new ServiceConnector(context, callback, parser);
        try {
            if (!connector.context.bindService(serviceIntent, connector, Context.BIND_AUTO_CREATE)) {
                throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            Objects.toString(serviceIntent);
            int sdkLogLevel = Logger.LEVEL;
            int logLevel = Logger.LEVEL;
        } catch (Exception e) {
            connector.callback.onError(e);
        }
    }

    /**
     * Any context that is not already an Application is swapped for its application context. The
     * connector lives until the system calls back, so it keeps the long-lived context, and that
     * same context is used later for unbindService.
     */
    private ServiceConnector(Context context, BindCallback callback, BinderParser parser) {
        this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name.getClassName());
        int sdkLogLevel = Logger.LEVEL;
        int logLevel = Logger.LEVEL;
        try {
            String pkgName = parser.parseBinder(service);
            // A null or empty result from the parser counts as failure and goes to onError, never
            // to onSuccess.
            if (pkgName == null || pkgName.length() == 0) {
                throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(pkgName);
            callback.onSuccess(pkgName);
        } catch (Exception e) {
            Objects.toString(e);
            int errorLogLevel = Logger.LEVEL;
            callback.onError(e);
        } finally {
            // The connection is only needed for this one call
            try {
                // Running in finally, this releases the binding after the single parse on both the
                // success and error paths. An exception from unbinding is caught here, so it never
                // reaches the callback after onSuccess or onError has already run.
                context.unbindService(this);
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name.getClassName());
            } catch (Exception e) {
                Objects.toString(e);
                int unbindLogLevel = Logger.LEVEL;
            }
        }
    }

    /**
     * A disconnect does not notify the callback; results are reported only from onServiceConnected
     * and bind.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name.getClassName());
        int sdkLogLevel = Logger.LEVEL;
        int logLevel = Logger.LEVEL;
    }

    /**
     * Any exception the parser throws, including RemoteException from the binder call, is caught
     * in onServiceConnected and passed to onError.
     */
    @FunctionalInterface
    public interface BinderParser {

        @Nullable
        String parseBinder(IBinder binder) throws RemoteException;
    }
}
