package com.galrelia.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galrelia.sdk.model.init.SdkConfig;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

/**
 * 读取渠道配置与服务端配置，然后选择平台
 */
public final class PlatformSelector {
    public static SdkConfig config;
    public LifecycleCallback listener;

    private static final class Holder {
        static final PlatformSelector INSTANCE = new PlatformSelector();
    }

    public static PlatformSelector getInstance() {
        return Holder.INSTANCE;
    }

    public void start(Context context) {
        config = SdkConfig.get(context);
        HttpRequestManager.send(context, ApiPaths.configPath, new JSONObject(), result -> {
            try {
                JSONObject response = new JSONObject(result);
                if (response.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) == 0) {
                    ConfigHolder.update(response.optJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                }
            } catch (Exception ignored) {
                // 配置取不到时按本地渠道配置继续
            }
            if (TextUtils.isEmpty(config.getPlatformClass())) {
                listener.onForeignReady();
            } else {
                listener.onPlatformReady();
            }
        }, false, 1);
    }

    public interface LifecycleCallback {
        void onPlatformReady();

        void onForeignReady();
    }
}
