/*
 * Sends pay, register, launch and exit events to GismSDK. A lazily created singleton checks once
 * whether an SDK class loads. init reads an app id, name and channel from GameData, turns on SDK
 * debug when getDebug() is 1, and calls GismSDK.init. The event methods need that class, the
 * global analytics switch and a finished init. reportPay also sends the amount to ActionLogImp.
 */
package com.fenterex.lib.ad.report;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.fenterex.ReferResolver;
import com.fenterex.lib.model.init.GameData;
import com.decoder.StringDecoder;

import java.util.HashMap;

class GismReporter {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GismReporter instance;
    private boolean initialized;

    private boolean available;


    private GismReporter() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }


    public static GismReporter getInstance() {
        if (instance == null) {
            synchronized (GismReporter.class) {
                if (instance == null) {
                    instance = new GismReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Needs only the class to be present, so it works before init. init also calls GismSDK.debug
     * itself when getDebug() is 1.
     */
    public void enableDebug() {
        if (!available) {
            return;
        }
        GismSDK.debug();
    }

    public void onExit() {
        if (!available || !ReferResolver.analyticsEnabled || !initialized) {
            return;
        }
        GismSDK.onExitApp();
    }

    public void reportPay(int price, @Nullable String orderId, int level) {
        if (!available || !ReferResolver.analyticsEnabled || !initialized) {
            return;
        }
        // Always reported as successful. Price is in hundredths and divided as a float, so 1999
        // becomes 19.99.
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount(price / 100F).build());
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        }
        if (level > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), level);
        }
        // ActionLogImp gets the undivided price and a map without an empty order id or a
        // non-positive level.
        ActionLogImp.reportEvent(price, params);
    }

    public void init(Application application) {
        if (!available || !ReferResolver.analyticsEnabled) {
            return;
        }
        GameData gameData = GameData.get(application);
        String gismAppId = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String gismAppName = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty id or name leaves initialized false, so every event method stays
        // silent.
        if (TextUtils.isEmpty(gismAppId) || TextUtils.isEmpty(gismAppName)) {
            return;
        }
        if (gameData.getDebug() == 1) {
            GismSDK.debug();
        }

        GismConfig gismConfig = GismConfig.newBuilder(application)
                .appID(gismAppId)
                .appName(gismAppName)
                .appChannel(gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) //渠道信息，默认值
                .build();

        GismSDK.init(gismConfig);
        // Set only after GismSDK.init returns, so a throw there keeps reporting off.
        initialized = true;
    }

    public void reportRegister(String type) {
        if (!available || !ReferResolver.analyticsEnabled || !initialized) {
            return;
        }
        // Registration is always reported as successful; only the type changes.
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType(type).build());
    }

    public void onLaunch() {
        if (!available || !ReferResolver.analyticsEnabled || !initialized) {
            return;
        }
        //打开应用统计
        GismSDK.onLaunchApp();
    }
}
