/*
 * Passes order, pay, level-up, role-creation and page pause and resume events to TurboAgent. A
 * single instance, built by InstanceHolder on first access, checks once whether an SDK class
 * loads. init reads an id, a name and a channel from GameData, builds a TurboConfig and starts
 * TurboAgent. Each report method does nothing until init succeeds, or when the class is missing or
 * analytics are off. reportPay also forwards the event to ActionLogImp.
 */
package com.fenterex.lib.ad.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.ls_rename.ad;
import com.fenterex.ReferResolver;
import com.fenterex.lib.model.init.GameData;
import com.decoder.StringDecoder;

import java.util.HashMap;

class DelegateReader {

    private boolean initialized;
    private boolean available;

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely the first time this
     * class is referenced.
     */
    static class InstanceHolder {
        final static DelegateReader instance = new DelegateReader();
    }

    private DelegateReader() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    private boolean isEnabled() {
        return available && initialized && ReferResolver.analyticsEnabled;
    }

    void reportOrder(int price) {
        if (!isEnabled()) {
            return;
        }
        // Amounts are in hundredths and divided as a double, so 1999 is sent as 19.99.
        TurboAgent.onOrderSubmit(price / 100D);
    }

    void onPagePause(Context context) {
        if (!isEnabled()) {
            return;
        }
        // Context must be an Activity, or the cast throws; the same holds for onPageResume.
        TurboAgent.onPagePause((Activity) context);
    }

    /**
     * Runs whenever the class is present, without checking initialized or analyticsEnabled. Any
     * exception from ad.a is caught and printed.
     */
    void initAd() {
        if (available) {
            try {
                ad.a(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void reportLevelUp(int level) {
        if (!isEnabled()) {
            return;
        }
        TurboAgent.onGameUpgradeRole(level);
    }

    void reportPay(int usd, @Nullable String orderId, int level) {
        if (!isEnabled()) {
            return;
        }
        TurboAgent.onPay(usd / 100D);
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        }
        if (level > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), level);
        }
        // ActionLogImp receives the undivided usd value and a map that leaves out an empty order
        // id and a non-positive level.
        ActionLogImp.reportEvent(usd, params);
    }

    void init(Context context) {
        if (!available || !ReferResolver.analyticsEnabled) {
            return;
        }
        GameData gameData = GameData.get(context);
        String appId = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appSecretKey = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only null is rejected, so an empty id or secret still reaches TurboAgent.init. The
        // second value is what goes to setAppName.
        if (appId == null || appSecretKey == null) {
            return;
        }

        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appSecretKey)
                .setAppChannel(gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setEnableDebug(gameData.getDebug() == 1)
                .build();

        TurboAgent.init(config);
        // Set after TurboAgent.init, so an exception there leaves reporting off.
        initialized = true;
    }

    void reportRoleCreate(String nickname) {
        if (!isEnabled()) {
            return;
        }
        TurboAgent.onGameCreateRole(nickname);
    }

    void onPageResume(Context context) {
        if (!isEnabled()) {
            return;
        }
        TurboAgent.onPageResume((Activity) context);
    }
}
