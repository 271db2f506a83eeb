/*
 * Fetches an identifier string from a system content provider and reports it through a RomAdapter
 * callback. requestId first checks isAvailable, then acquires a ContentProviderClient for a fixed
 * URI, invokes a provider method with call, closes the client, and reads a status code and an id
 * from the returned Bundle. Every failure inside the try block, from a missing client to an empty
 * id, reaches onError as an exception.
 */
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
        // Below Android 10 the callback gets a ServiceException at once and no provider is
        // contacted.
        if (!isAvailable()) {
            String message = NativeBridge.decode(new byte[]{}, new byte[]{});
            ServiceException exception = new ServiceException(message);
            callback.onError(exception);
            return;
        }
        try {
            Uri uri = Uri.parse(NativeBridge.decode(new byte[]{}, new byte[]{}));
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
            if (client == null) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
            Bundle result = client.call(NativeBridge.decode(new byte[]{}, new byte[]{}), null, null);
            // ContentProviderClient.close exists only from API 24; earlier releases need release
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                client.close();
            } else {
                client.release();
            }
            if (result == null) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
            // The id is taken only when the status int is 0; a missing status key defaults to -1
            // and so counts as a failure.
            String id = result.getInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -1) == 0 ? result.getString(NativeBridge.decode(new byte[]{}, new byte[]{})) : null;
            if (TextUtils.isEmpty(id)) {
                // The exception message appends another string read from the result Bundle.
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}) + result.getString(NativeBridge.decode(new byte[]{}, new byte[]{})));
            }
            callback.onSuccess(id);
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
