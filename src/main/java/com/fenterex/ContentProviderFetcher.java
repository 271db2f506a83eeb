/*
 * Fetches a string token from a fixed content provider and hands it to a ResultCallback.
 * isAvailable limits this to Android Q and later. requestId checks that first, then acquires a
 * provider client for a fixed URI and invokes a named call. It reads a status code and a token
 * from the returned Bundle and reports the outcome through onSuccess or onError. The only field is
 * the Context used to reach the ContentResolver.
 */
package com.fenterex;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.strings.StringDecoder;

import java.util.Objects;

class ContentProviderFetcher implements RomAdapter {
    private final Context context;

    public ContentProviderFetcher(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void requestId(@NonNull ResultCallback callback) {
        // Below Q the request fails at once through onError, without touching the provider.
        if (!isAvailable()) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            int showLog = Logger.LEVEL;
            int logLevel = Logger.LEVEL;
            callback.onError(new CodecRuntimeException(message));
            return;
        }
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (providerClient == null) {
                return;
            }
            Bundle result = providerClient.call(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            // The client is released right after the call, via close() on N and later and
            // release() on older versions, before the Bundle is inspected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                providerClient.close();
            } else {
                providerClient.release();
            }
            if (result == null) {
                throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A missing status key yields -1, so only an explicit 0 lets the token be read; any
            // other code leaves token null and leads to the exception below.
            int code = result.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            String token = null;
            if (code == 0) {
                token = result.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (token == null || token.length() == 0) {
                // The exception message ends with another string value read from the same Bundle.
                throw new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(token);
            int showLog = Logger.LEVEL;
            int logLevel = Logger.LEVEL;
            callback.onSuccess(token);
        } catch (Exception e) {
            int showLog = Logger.LEVEL;
            Objects.toString(e);
            int logLevel = Logger.LEVEL;
            callback.onError(e);
        }
    }
}
