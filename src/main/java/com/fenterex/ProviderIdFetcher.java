package com.fenterex;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.util.Objects;

final class ProviderIdFetcher implements RomAdapter {

    private final Context context;

    @Override
    public final void requestId(@NonNull ResultCallback callback) {
        if (!isAvailable()) {
            String message = NativeBridge.decode(new byte[]{}, new byte[]{});
            ServiceException exception = new ServiceException(message);
            callback.onError(exception);
            return;
        }
        try {
            Uri parse = Uri.parse(NativeBridge.decode(new byte[]{}, new byte[]{}));
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient acquireContentProviderClient = contentResolver.acquireContentProviderClient(parse);
            if (acquireContentProviderClient == null) {
                return;
            }
            Bundle call = acquireContentProviderClient.call(NativeBridge.decode(new byte[]{}, new byte[]{}), null, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                acquireContentProviderClient.close();
            } else {
                acquireContentProviderClient.release();
            }
            if (call == null) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
            String string = call.getInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -1) == 0 ? call.getString(NativeBridge.decode(new byte[]{}, new byte[]{})) : null;
            if (TextUtils.isEmpty(string)) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}) + call.getString(NativeBridge.decode(new byte[]{}, new byte[]{})));
            }
            callback.onSuccess(string);
        } catch (Exception e) {
            Objects.toString(e);
            callback.onError(e);
        }
    }

    public ProviderIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public interface ResultListener {
        void onError();

        void onSuccess(String[] idPair);
    }
}
