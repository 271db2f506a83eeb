/*
 * Binds a service once, hands its IBinder to a BinderDecoder and reports the resulting string
 * through ResultCallback. bindRemoteService builds the connection and binds with BIND_AUTO_CREATE.
 * onServiceConnected then decodes, calls onSuccess or onError, and unbinds, so each connection
 * serves one query.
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

import com.nativebridge.NativeBridge;

import java.util.Objects;

public final class RemoteServiceConnection implements ServiceConnection {
    private final Context context;
    private final ResultCallback callback;
    private final BinderDecoder decoder;

    /**
     * Turns the bound IBinder into the result; a null or empty return, a RemoteException or any
     * other exception is reported through onError.
     */
    @FunctionalInterface
    public interface BinderDecoder {
        @Nullable String decodeBinder(IBinder binder) throws RemoteException;
    }

    /**
     * A false return from bindService becomes a ServiceException; that exception, or any other
     * thrown while binding, goes to onError instead of to the caller.
     */
    public static void bindRemoteService(Context ctx, Intent intent, ResultCallback callback, BinderDecoder decoder) {
        final RemoteServiceConnection connection = new RemoteServiceConnection(ctx, callback, decoder);
        try {
            if (!connection.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
            Objects.toString(intent);
        } catch (Exception e) {
            connection.callback.onError(e);
        }
    }

    private RemoteServiceConnection(Context ctx, ResultCallback callback, BinderDecoder decoder) {
        // Binding and the later unbindService both use the application context: ctx itself when it
        // is an Application, otherwise its getApplicationContext().
        Context appContext = ctx instanceof Application ? ctx : ctx.getApplicationContext();
        this.context = appContext;
        this.callback = callback;
        this.decoder = decoder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
        sb.append(name.getClassName());
        try {
            try {
                String decodedValue = decoder.decodeBinder(service);
                if (decodedValue == null || decodedValue.length() == 0) {
                    throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
                }
                new StringBuilder().append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(decodedValue);
                callback.onSuccess(decodedValue);
            } catch (Exception e) {
                Objects.toString(e);
                callback.onError(e);
            }
        } finally {
            // the connection is only needed for a single query
            try {
                // Unbinding runs whether decoding succeeded or failed, and any exception from
                // unbindService is caught here and dropped.
                context.unbindService(this);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
                sb3.append(name.getClassName());
            } catch (Exception e) {
                Objects.toString(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
        sb.append(componentName.getClassName());
    }
}
