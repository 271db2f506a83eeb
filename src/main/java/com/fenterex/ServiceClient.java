/*
 * Checks whether one package is installed and reads a name from a service bound in that package.
 * isAvailable returns true only when the package lookup returns info. Any exception from the
 * lookup gives false. requestId builds an explicit intent and hands it, with the callback and a
 * binder parser, to ServiceConnector.
 */
package com.fenterex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.stringcodec.StringDecoder;

import java.util.Objects;

class ServiceClient implements RomAdapter {

    private final Context context;

    @Override
    public boolean isAvailable() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            return info != null;
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
            Objects.toString(e);
            int level = Logger.LEVEL;
        }
        return false;
    }

    public ServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(@NonNull ResultCallback callback) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The parser turns the bound binder into an IAccountService and returns its name. It
        // throws ServiceException if the interface cannot be obtained or the service reports it is
        // unavailable. How a name or a failure reaches the callback is decided by
        // ServiceConnector.
        ServiceConnector.bind(context, intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public String parseBinder(IBinder service) throws RemoteException {
                IAccountService mobileService = IAccountService.Stub.asInterface(service);
                if (mobileService == null) {
                    throw new ServiceException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (!mobileService.isAvailable()) {
                    throw new ServiceException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return mobileService.getName();
            }
        });
    }
}
