/*
 * Wraps a ByteStringFormatter delegate with a 3-second timeout on the main looper. If neither
 * onSuccess nor onFailure runs first, the delegate receives a RequestTimeoutException and its
 * reference is cleared. Each result cancels the pending timeout and reports to the shared
 * RequestTask instance. It then forwards to the delegate if that is still held.
 */
package com.fenterex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nativebridge.NativeBridge;

class TimeoutCallback implements ByteStringFormatter {

    private final Runnable timeoutRunnable;
    private final Handler handler;
    final Context context;
    final ByteStringFormatter formatter;
    private final PipeJoiner<ByteStringFormatter> callbackRef;

    TimeoutCallback(ByteStringFormatter callbackDelegate, Context ctx) {
        this.formatter = callbackDelegate;
        this.context = ctx;
        callbackRef = new PipeJoiner<>(callbackDelegate);

        this.timeoutRunnable = () -> {
            // Clearing the reference first means a result arriving after the timeout no longer
            // reaches the delegate.
            callbackRef.set(null);
            if (callbackDelegate != null) {
                callbackDelegate.onFailure((Exception) (Object) new RequestTimeoutException(NativeBridge.resolveString(new byte[]{}, new byte[]{})));
            }
        };

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeoutRunnable, 3000L); // 3-second timeout
    }

    @Override
    public void onFailure(Exception e) {
        handler.removeCallbacks(timeoutRunnable);
        RequestTask.InstanceHolder.INSTANCE.handleFailure(e);
        ByteStringFormatter delegate = callbackRef.get();
        if (delegate != null) {
            delegate.onFailure(e);
        }
    }

    @Override
    public void onSuccess(String responseJson) {
        handler.removeCallbacks(timeoutRunnable);
        int statusCode = RequestTask.parseStatus(responseJson, true);
        // Codes below 3 become a timeout failure, so for example 2 goes through onFailure and is
        // never cached.
        if (statusCode < 3) {
            onFailure((Exception) (Object) new RequestTimeoutException(NativeBridge.resolveString(new byte[]{}, new byte[]{})));
            return;
        }
        RequestTask helper = RequestTask.InstanceHolder.INSTANCE;
        helper.handleSuccess(responseJson);
        // Only non-empty responses are cached under the resolved key.
        if (!TextUtils.isEmpty(responseJson)) {
            WebVisibilityCallback.cacheValue(context, NativeBridge.resolveString(new byte[]{}, new byte[]{}), responseJson);
        }
        ByteStringFormatter delegate = callbackRef.get();
        if (delegate != null) {
            delegate.onSuccess(responseJson);
        }
    }
}
