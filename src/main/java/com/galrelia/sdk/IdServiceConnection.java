/*
 * Binds to an Android service described by an Intent, lets the supplied IdParser read an
 * identifier from the returned IBinder, and reports the outcome to a ResultListener2. bind creates
 * the connection and calls bindService with BIND_AUTO_CREATE. A false return or any exception
 * there goes to onFailure. When the service connects, a non-empty ID goes to onSuccess, while a
 * null, empty or thrown result goes to onFailure, and the service is then unbound in every case.
 */
package com.galrelia.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

final class IdServiceConnection implements ServiceConnection {
    private final Context context;
    private final ResultListener2 callback;
    private final IdParser parser;

    @FunctionalInterface
    public interface IdParser {
        String parse(IBinder binder) throws RemoteException;
    }

    private IdServiceConnection(Context context, ResultListener2 callback, IdParser parser) {
        // Keeps an application-level context, so the binding is not tied to an Activity's lifetime
        // and the same context both binds and unbinds.
        this.context = context instanceof Application ? context : context.getApplicationContext();
        this.callback = callback;
        this.parser = parser;
    }

    public static void bind(Context context, Intent intent,
                            ResultListener2 callback, IdParser parser) {
        IdServiceConnection conn = new IdServiceConnection(context, callback, parser);
        try {
            if (!conn.context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                throw new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            String loggedIntent = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + intent;
            loggedIntent.getClass();
        } catch (Exception e) {
            conn.callback.onFailure(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        String connected =
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + className.getClassName();
        connected.toString();

        try {
            String id = parser.parse(service);
            if (id == null || id.length() == 0) {
                throw new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }

            String idLog = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + id;
            idLog.toString();

            callback.onSuccess(id);
        } catch (Exception e) {
            e.toString();
            callback.onFailure(e);
        } finally {
            // Unbinding in finally makes each connection single-use. A failure while unbinding is
            // caught, so it cannot replace the result already delivered to the callback.
            try {
                context.unbindService(this);
                String unbound =
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + className.getClassName();
                unbound.toString();
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        String disconnected =
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + className.getClassName();
        disconnected.toString();
    }
}
