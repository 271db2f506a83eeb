/*
 * Receives the device id result that DeviceIdCache.prefetch requests, stores accepted ids in the
 * DeviceIdCache singleton and in preferences, and passes each outcome on to listener when it is
 * set.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xingpan.sdk.XpJni;

final class CallbackWrapper implements ResultListener2 {
    final Context context;
    final ResultListener2 listener;

    CallbackWrapper(Context context) {
        this.context = context;
        this.listener = null;
    }

    @Override
    public void onSuccess(String result) {
        // Ids with fewer than three distinct characters, including null or empty (count 0), go
        // through onFailure, so the cache is still marked initialized.
        if (DeviceIdCache.countDistinctChars(result) < 3) {
            onFailure(new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }
        // 统一缓存设备 id，并处理回调
        DeviceIdCache.Holder.INSTANCE.onSuccess(result);
        if (!TextUtils.isEmpty(result)) {
            PrefsUtil.putString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), result);
        }
        if (listener != null) listener.onSuccess(result);
    }

    @Override
    public void onFailure(Exception e) {
        DeviceIdCache.Holder.INSTANCE.onFailure(e);
        if (listener != null) listener.onFailure(e);
    }
}
