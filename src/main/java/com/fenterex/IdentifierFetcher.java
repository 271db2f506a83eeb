/*
 * Obtains an identifier for a RomAdapter caller in two stages. On Android N and later, it first
 * reads a Settings.Global value and reports it straight to the ResultCallback. Otherwise it binds
 * to a service in a package chosen by isAvailable and reads the identifier through the IRemoteInfo
 * binder interface. isAvailable stores the package name that the bind step uses, so it has to run
 * before binding whenever packageName is still unset.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;

import java.util.Objects;

// ==================== 身份标识获取 ====================
class IdentifierFetcher implements RomAdapter {
    private final Context context;
    /**
     * Set by isAvailable. Once it is non-empty, requestId skips the install check and binds
     * straight to this package.
     */
    private String packageName;

    public IdentifierFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(@NonNull ResultCallback listener) {
        // 方法1: 尝试从系统设置获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String id = Settings.Global.getString(context.getContentResolver(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A missing or empty setting falls through to the service path. A non-empty one
                // always ends the call here, either as an error or as a success.
                if (!TextUtils.isEmpty(id)) {
                    // One specific setting value is reported as an error instead of being passed
                    // on as an identifier.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(id)) {
                        listener.onError(new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(id);
                        int m = Logger.LEVEL;
                        int i = Logger.LEVEL;
                        listener.onSuccess(id);
                    }
                    return;
                }
            } catch (Exception e) {
                int m = Logger.LEVEL;
                Objects.toString(e);
                int i = Logger.LEVEL;
            }
        }

        // 方法2: 通过Service获取
        if (TextUtils.isEmpty(packageName) && !isAvailable()) {
            listener.onError(new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setPackage(packageName);
        // Binding is handed to ServiceConnector together with the listener and this parser, which
        // turns the bound binder into the identifier string.
        ServiceConnector.bind(context, intent, listener, new ServiceConnector.BinderParser() {
            @Override
            public String parseBinder(IBinder binder) throws RemoteException {
                IRemoteInfo service = IRemoteInfo.Stub.asInterface(binder);
                // An active service is rejected with an exception before any identifier is read.
                if (service.isActive()) {
                    throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                String result = service.getIdentifier();
                // One specific result value is rejected in the same way.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(result)) {
                    throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        });
    }

    /**
     * Checks three candidate packages in order and caches the first match in packageName. The
     * third name is stored even when that package is not installed, and any exception returns
     * false.
     */
    @Override
    public boolean isAvailable() {
        try {
            if (DeviceUtils.isAppInstalled(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{116, 124});
                return true;
            }
            if (DeviceUtils.isAppInstalled(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{14, -102});
                return true;
            }
            return DeviceUtils.isAppInstalled(context, packageName = StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            int m = Logger.LEVEL;
            Objects.toString(e);
            int i = Logger.LEVEL;
            return false;
        }
    }
}
