/*
 * Fetches a version string from another app's service, first starting that service and then
 * binding to it. requestId first starts the service with an explicit Intent carrying this app's
 * package name. It then binds with a second explicit Intent through ServiceConnector.bind. The
 * binder parser checks the remote isAvailable flag before reading the version. Any failure to
 * start the service is swallowed, so the bind attempt always follows. isAvailable checks only
 * whether the target package is installed.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.olo0olo.C0892;

import java.util.Objects;

class StartingVersionSource implements RomAdapter {

    private final Context context;

    public StartingVersionSource(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(@NonNull final ResultCallback callback) {
        // A null context is reported through callback.onError and returns early, so the caller is
        // notified instead of hitting a NullPointerException.
        if (context == null) {
            callback.onError(new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            })));
            return;
        }

        // 使用显式Intent避免启动歧义
        try {
            // The start attempt is best effort: any exception here is caught so the bind below
            // still runs.
            Intent startServiceIntent = new Intent(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }));
            startServiceIntent.setClassName(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }), C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }));
            startServiceIntent.putExtra(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }), context.getPackageName()); // 显式传递包名

            // 根据系统版本选择启动方式
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(startServiceIntent);
            } else {
                context.startForegroundService(startServiceIntent);
            }
        } catch (Exception e) {
            int sdkLogLevel = Logger.LEVEL;
            Objects.toString(e);
            int logLevel = Logger.LEVEL;
        }

        // A separate Intent is built for binding, again naming the component explicitly and
        // carrying the caller's package name under an extra.
        Intent intent = new Intent(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }));
        intent.setClassName(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }));
        intent.putExtra(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), context.getPackageName());

        ServiceConnector.bind(context, intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public String parseBinder(IBinder binder) throws RemoteException {
                StatusService idService = StatusService.Stub.asInterface(binder);
                if (idService == null) {
                    throw new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
                    }));
                }
                // A reachable service that reports itself unavailable fails the request with an
                // exception before getVersion is ever called.
                if (!idService.isAvailable()) {
                    throw new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
                    }));
                }
                return idService.getVersion();
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // A null context means the package cannot be looked up, so false is returned without
        // touching the PackageManager.
        if(context == null){
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
            }), 0);
            return packageInfo != null;
        } catch (Exception e) {
            int sdkLogLevel = Logger.LEVEL;
            Objects.toString(e);
            int logLevel = Logger.LEVEL;
            return false;
        }
    }
}
