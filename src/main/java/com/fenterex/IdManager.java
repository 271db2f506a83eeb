/*
 * Keeps one process-wide holder for a token and an ID, loads them from stored preferences and
 * refreshes them through asynchronous providers. getToken serves the cached token or reloads it.
 * requestId either answers at once from unexpired preferences or from an earlier recorded outcome,
 * or else asks RomAdapterFactory for a new ID under a 3-second main-thread timeout. The
 * singleton's own BindCallback methods record that outcome. requestIdViaReferrer runs at most once
 * per process and stores its result in cachedId and preferences, which getId then returns.
 */
package com.fenterex;

import java.util.concurrent.atomic.AtomicReference;
import com.fenterex.lib.utils.Logger;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.strings.StringDecoder;

import java.util.HashSet;

public final class IdManager implements BindCallback {

    /**
     * Filled from AppPrefs or from a successful requestId result through onSuccess. It is never
     * cleared on error.
     */
    private String cachedToken;
    /**
     * Only ever set to true, by an unexpired-preferences hit or by either callback. Once true,
     * requestId replays the cached token instead of starting another request.
     */
    private boolean hasResult;
    private String cachedId;
    /**
     * Set true once requestIdViaReferrer passes its guard and never reset. That stops later
     * referrer requests and stops getId from re-reading preferences.
     */
    private boolean requested;
    // 单例实例
    private static class SingletonHolder {
        /**
         * The holder-class idiom creates the instance lazily on first use, and JVM class
         * initialization guarantees there is exactly one.
         */
        private static final IdManager INSTANCE = new IdManager();
    }

    private IdManager() {
    }

    public static String getToken(Context context) {
        IdManager manager = SingletonHolder.INSTANCE;

        // A null or empty cache falls through, so an empty stored token is read from preferences
        // again on every call.
        if (!TextUtils.isEmpty(manager.cachedToken)) {
            return manager.cachedToken;
        }
        manager.cachedToken = AppPrefs.getUserToken(context);

        return manager.cachedToken;
    }

    public static void requestId(@NonNull Context context, @Nullable BindCallback bindCallback) {
        // If the stored value is still valid, the token is reloaded and hasResult is set, so later
        // calls made after expiry replay this token without asking the provider.
        if (!AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            IdManager manager = SingletonHolder.INSTANCE;

            manager.cachedToken = AppPrefs.getUserToken(context);
            manager.hasResult = true;

            if (bindCallback != null) {
                bindCallback.onSuccess(getToken(context));
            }

            return;
        }

        IdManager manager = SingletonHolder.INSTANCE;

        if (manager.hasResult) {
            String token = manager.cachedToken;

            if (bindCallback == null) {
                return;
            }
            // A recorded error leaves cachedToken untouched. So only a token that was never loaded
            // reports an error here, while any earlier non-null value, even an empty one, is
            // reported as success.
            if (token == null) {
                bindCallback.onError(new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));

                return;
            }
            bindCallback.onSuccess(token);

            return;
        }
        Context ctx = context;

        ResultCallback resultCallback = new ResultCallback() {
            // The timeout clears this reference, so a late provider result still updates the
            // singleton but no longer reaches the caller a second time.
            private final AtomicReference<BindCallback> holder = new AtomicReference<>(bindCallback);
            private final Handler handler = new Handler(Looper.getMainLooper());

            // 3秒内没有结果则回调超时错误
            private final Runnable timeoutTask = () -> onTimeout(bindCallback);
            {
                // The instance initializer runs when the callback is created, so the 3000 ms timer
                // starts before the request at the end of this method is issued.
                handler.postDelayed(timeoutTask, 3000);
            }

            @Override
            public void onSuccess(@NonNull String pushId) {
                handler.removeCallbacks(timeoutTask);
                BindCallback callback;

                // 不同字符少于3个的ID视为无效
                if (countDistinctChars(pushId, true) < 3) {
                    onError(new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));

                    return;
                }
                SingletonHolder.INSTANCE.onSuccess(pushId);

                if (!TextUtils.isEmpty(pushId)) {
                    PrefsUtils.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), pushId);
                }

                callback = holder.get();
                if (callback != null) {
                    callback.onSuccess(pushId);
                }
            }

            // Sets neither hasResult nor the token, so after a timeout the next requestId call on
            // expired data starts a fresh provider request.
            private void onTimeout(BindCallback cb) {
                holder.set(null);
                if (cb != null) {
                    cb.onError(new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }

            @Override
            public void onError(@NonNull Exception exception) {
                handler.removeCallbacks(timeoutTask);
                SingletonHolder.INSTANCE.onError(exception);
                BindCallback callback = holder.get();
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        };
        RomAdapterFactory.getInstance(ctx).requestId(resultCallback);
    }

    /**
     * Returns 0 for null or empty text. Otherwise it removes every match of the decoded pattern
     * when strip is true and counts distinct UTF-16 code units; "abca" gives 3, and a surrogate
     * pair counts as two.
     */
    public static int countDistinctChars(@Nullable String text, boolean strip) {
        String chars;

        if (text == null) {
            return 0;
        }
        if (text.isEmpty()) {
            return 0;
        }
        if (strip) {
            chars = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            chars = text;
        }
        HashSet<String> set = new HashSet<>();

        for (int i = 0; i < chars.length(); i++) {
            set.add(chars.substring(i, i + 1));
        }
        return set.size();
    }

    /**
     * Until requestIdViaReferrer has run, an empty cache is refilled from the stored nickname on
     * each call. After that, whatever cachedId holds is returned, which may be null.
     */
    @Nullable
    public static String getId(Context context) {
        IdManager manager = SingletonHolder.INSTANCE;

        if (TextUtils.isEmpty(manager.cachedId) && !manager.requested) {
            manager.cachedId = AppPrefs.getNickname(context);
        }

        return manager.cachedId;
    }
    /**
     * 请求应用推荐来源ID
     *
     * @param context 应用上下文
     * @param bindCallback 回调接口
     */
    public static void requestIdViaReferrer(@NonNull Context context, @Nullable BindCallback bindCallback) {
        // One-shot guard: any second call returns at once, whatever became of the first one.
        IdManager manager = SingletonHolder.INSTANCE;
        if (manager.requested) {
            return;
        }

        // 检查缓存是否有效
        if (!AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Valid preferences satisfy the request without contacting the referrer helper, and
            // the request still counts as done.
            manager.cachedId = AppPrefs.getNickname(context);
            manager.requested = true;
            return;
        }

        // Set before the asynchronous request, so a failed request, or an unavailable helper, is
        // never retried in this process.
        manager.requested = true;
        // 开始请求
        CallbackAdapter referrerHelper = new CallbackAdapter();
        if (referrerHelper.isAvailable()) {
            BindCallback callback = null; // 结果不回调给调用方
            referrerHelper.requestId(new ResultCallback() {
                @Override
                public void onSuccess(@NonNull String pushId) {
                    // IDs with fewer than three distinct characters after stripping leave cachedId
                    // and preferences unchanged.
                    if (countDistinctChars(pushId, true) < 3) {
                        CodecRuntimeException exception = new CodecRuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (callback != null) {
                            callback.onError(exception);
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(pushId)) {
                        manager.cachedId = pushId;
                        PrefsUtils.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), pushId);
                    }
                    if (callback != null) {
                        callback.onSuccess(pushId);
                    }
                }

                @Override
                public void onError(@NonNull Exception exception) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }
            });
        }
    }

    @Override
    public void onError(@NonNull Exception e) {
        hasResult = true;
    }

    @Override
    public void onSuccess(@NonNull String pushId) {
        cachedToken = pushId;
        hasResult = true;
    }
}
