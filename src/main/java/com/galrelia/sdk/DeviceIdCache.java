/*
 * Holds one process-wide device id and alternate device id in a lazily created singleton, filled
 * from AccountStore or from remote sources. prefetch and requestIds each allow remote work only
 * after a 48-hour timestamp in preferences has expired, and otherwise load AccountStore values.
 * The fetched flag makes requestIds replay its cached result after its first call and stops the
 * getters from reloading. The singleton is also the ResultListener2 that CallbackWrapper reports
 * into.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xingpan.sdk.XpJni;

import java.util.HashSet;
import java.util.Set;

public final class DeviceIdCache implements ResultListener2 {

    private String deviceId;
    private String altDeviceId;
    private boolean fetched;
    private boolean initialized;

    private DeviceIdCache() {
    }

    public static String getDeviceId(Context context) {
        DeviceIdCache cache = Holder.INSTANCE;
        // AccountStore is consulted only while nothing is cached and requestIds has not run; once
        // fetched is set, an empty id stays empty.
        if (TextUtils.isEmpty(cache.deviceId) && !cache.fetched) {
            cache.deviceId = AccountStore.loadDeviceId(context);
        }
        return cache.deviceId;
    }

    public static String getAltDeviceId(Context context) {
        DeviceIdCache cache = Holder.INSTANCE;
        if (TextUtils.isEmpty(cache.altDeviceId) && !cache.fetched) {
            cache.altDeviceId = AccountStore.loadAltDeviceId(context);
        }
        return cache.altDeviceId;
    }

    public static void requestIds(Context context, ResultListener2 callback) {
        DeviceIdCache cache = Holder.INSTANCE;
        if (cache.fetched) {
            // 已获取过：直接返回缓存结果
            String cachedId = cache.altDeviceId;
            // A null alternate id left by the first call is reported as a failure; only a non-null
            // value reaches onSuccess.
            if (cachedId == null) {
                callback.onFailure(new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            } else {
                callback.onSuccess(cachedId);
            }
            return;
        }

        // 检查距上次定时轮询是否已过 48 小时
        final String LAST_TIMER = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        long lastTimer = PrefsUtil.getLong(context, LAST_TIMER);
        long now = System.currentTimeMillis();
        // Strictly more than 172,800,000 ms (48 × 3,600,000) must have passed; a stored time in
        // the future gives a negative difference and also skips the call.
        boolean shouldCall = now - lastTimer > 172_800_000L; // 48h
        if (!shouldCall) {
            // 未过48小时，不调用服务：加载本地缓存值并回调失败
            cache.altDeviceId = AccountStore.loadAltDeviceId(context);
            cache.fetched = true;
            callback.onFailure(new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }
        // 已达到调用条件：先记录本次轮询时间
        PrefsUtil.putLong(context, LAST_TIMER, now);

        cache.fetched = true;

        IdServiceClient client = new IdServiceClient(context);
        // Here fetched is already set and altDeviceId is unchanged, so later calls report failure
        // unless an id was cached before.
        if (!client.isEnabled()) {
            callback.onFailure(new UnsupportedOperationException());
            return;
        }

        client.accept(new ResultListener2() {
            @Override
            public void onSuccess(String id) {
                // Same three-distinct-character rule as CallbackWrapper; a rejected id goes to the
                // onFailure below, which only forwards to callback.
                if (countDistinctChars(id) < 3) {
                    onFailure(new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                    return;
                }
                if (!TextUtils.isEmpty(id)) {
                    Holder.INSTANCE.altDeviceId = id;
                    PrefsUtil.putString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), id);
                }
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Counts distinct characters after removing every match of the XpJni.oOoOo00Oo0Oo pattern; for
     * example "aab" with no match removed gives 2, which callers reject. Each char is a UTF-16
     * unit, so a surrogate pair counts as two.
     */
    public static int countDistinctChars(String s) {
        if (s == null || s.isEmpty()) return 0;
        String cleaned = s.replaceAll(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
        Set<String> set = new HashSet<>();
        for (int i = 0; i < cleaned.length(); i++) set.add(cleaned.substring(i, i + 1));
        return set.size();
    }

    /**
     * Loads the cached device id, or, once the 48-hour interval has passed,
     * requests it through the SDK instance.
     */
    public static void prefetch(Context context) {
        // 定时轮询：超过48小时才进行实际获取
        final String LAST_TIMER = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        long lastTimer = PrefsUtil.getLong(context, LAST_TIMER);
        long now = System.currentTimeMillis();
        boolean shouldCall = now - lastTimer > 172_800_000L; // 48h
        if (!shouldCall) {
            // 定时轮询未到期：直接加载本地缓存的 DEVICE_ID，返回，无任何验证行为
            DeviceIdCache cache = Holder.INSTANCE;
            cache.deviceId = AccountStore.loadDeviceId(context);
            cache.initialized = true;
            return;
        }
        PrefsUtil.putLong(context, LAST_TIMER, now);
        // Checked only after the timestamp is renewed, so an initialized cache skips the request
        // but still restarts the 48-hour wait.
        if (Holder.INSTANCE.initialized) return;
        CallbackWrapper wrapper = new CallbackWrapper(context);
        SdkInstanceFactory.getInstance(context).accept(wrapper);
    }

    @Override
    public void onSuccess(String deviceId) {
        // Called by CallbackWrapper for an accepted id; initialized then keeps later prefetch
        // calls from requesting again in this process.
        this.deviceId = deviceId;
        this.initialized = true;
    }

    @Override
    public void onFailure(Exception e) {
        this.initialized = true;
    }

    /**
     * The holder class delays creating the singleton until Holder is first used, and JVM class
     * initialization creates it once.
     */
    static final class Holder {
        static final DeviceIdCache INSTANCE = new DeviceIdCache();
    }
}
