package com.fenterex;

import android.content.Context;

import com.fenterex.lib.model.init.GameData;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

/**
 * SDK初始化：读取游戏配置与服务端配置，再由配置的渠道或自有平台完成初始化
 */
public final class SdkInitializer extends BaseSdkInitializer {
    public InitCallback platformInitListener;

    private SdkInitializer() {
    }

    private static final class Holder {
        static final SdkInitializer INSTANCE = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return Holder.INSTANCE;
    }

    public final void init(Context context) {
        CrashReporter.getInstance().install(context);
        platformType = GameData.get(context);
        RequestSender.send(context, UrlRouter.ConfigUrls.getConfigEndpoint(), new JSONObject(), result -> {
            try {
                JSONObject response = new JSONObject(result);
                if (response.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -1) == 0) {
                    NetConfig.update(context, response.optJSONObject(NativeBridge.decode(new byte[]{}, new byte[]{})));
                }
            } catch (Exception ignored) {
                // 取不到服务端配置时沿用默认值
            }
        }, false, 1);
        if (platformType.getIsSplashShow() == 1) {
            new SplashDialog(context).setCallback(this::initPlatform).show();
        } else {
            initPlatform();
        }
    }

    private void initPlatform() {
        if (platformType.getPfc() != null) {
            platformInitListener.initWithPlatform();
        } else {
            platformInitListener.initWithCorePlatform();
        }
    }
}
