/*
 * Wraps GismSDK so that calls reach the SDK only when its class loads,
 * ReferResolver.autoReferEnabled is set and init has completed. init reads app id, app name and
 * channel from GameData and starts the SDK only when both id and name are non-empty; otherwise the
 * agent stays inert. Pay amounts come in as integers, are divided by 100 for the SDK, and go
 * unscaled to ActionLogImp.reportEvent. The single instance is created lazily by getInstance.
 */
package com.fenterex.lib.ad.dmp;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

final class GismAgent {
    private static GismAgent instance;
    /**
     * Set only after GismSDK.init runs; every event method checks it.
     */
    private boolean initialized;
    private boolean sdkPresent;

    private GismAgent() {
        try {
            Class.forName(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            this.sdkPresent = true;
        } catch (ClassNotFoundException e) {
            this.sdkPresent = false;
        }
    }

    public static GismAgent getInstance() {
        // Double-checked locking creates the instance at most once per lock holder; later calls
        // skip the lock.
        if (instance == null) {
            synchronized (GismAgent.class) {
                if (instance == null) {
                    instance = new GismAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Works before init because it needs only the SDK class.
     */
    public final void enableDebug() {
        if (this.sdkPresent) {
            GismSDK.debug();
        }
    }

    public final void onExitApp() {
        if (this.sdkPresent && ReferResolver.autoReferEnabled && this.initialized) {
            GismSDK.onExitApp();
        }
    }

    public final void onPay(int fen, int num, @Nullable String goodsName) {
        if (this.sdkPresent && ReferResolver.autoReferEnabled && this.initialized) {
            // Converted as a float: 648 becomes 6.48.
            GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(fen / 100.0F).build());
            Map<String, Object> data = new HashMap<>();
            // Name and count enter the map only when the name is non-empty and the count is
            // positive.
            if (!TextUtils.isEmpty(goodsName)) {
                data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), goodsName);
            }
            if (num > 0) {
                data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), num);
            }
            ActionLogImp.reportEvent(fen, data);
        }
    }

    public final void init(Application app) {
        // autoReferEnabled is checked here too, so if it is off at init time the SDK is never
        // started, even if it is turned on later.
        if (this.sdkPresent && ReferResolver.autoReferEnabled) {
            GameData gameData = GameData.get(app);
            String appId = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            String appName = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            // Empty strings are rejected as well as null.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                if (gameData.getDebug() == 1) {
                    GismSDK.debug();
                }
                // The channel falls back to the default given as the second argument.
                GismSDK.init(GismConfig.newBuilder(app).appID(appId).appName(appName).appChannel(gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))).build());
                this.initialized = true;
            }
        }
    }

    public final void onRegister(String registerType) {
        if (this.sdkPresent && ReferResolver.autoReferEnabled && this.initialized) {
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registerType).build());
        }
    }

    public final void onLaunchApp() {
        if (!this.sdkPresent || !ReferResolver.autoReferEnabled || !this.initialized) {
            return;
        }

        GismSDK.onLaunchApp();
    }
}
