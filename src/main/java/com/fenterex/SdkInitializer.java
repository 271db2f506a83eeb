package com.fenterex;

import android.content.Context;

import com.fenterex.lib.model.init.GameData;

/**
 * SDK初始化：读取游戏配置，再由配置的渠道或自有平台完成初始化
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
        if (platformType.getPfc() != null) {
            platformInitListener.initWithPlatform();
        } else {
            platformInitListener.initWithCorePlatform();
        }
    }
}
