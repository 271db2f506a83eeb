/*
 * Reports game lifecycle, role, registration, checkout, level and purchase events to the ByteDance
 * AppLog and BDConvert SDKs through one shared instance. The constructor looks up a class by
 * reflection to set available, and init2 then configures and starts AppLog and sets initialized.
 * Every event method goes through isReady, so calls made before init2 succeeds, or while
 * ReferResolver.autoReferEnabled is off, are dropped with no error. Purchases are also forwarded
 * to ActionLogImp with the raw cent amount and a map of AppLog ids.
 */
package com.fenterex.lib.ad.dmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;

import java.util.HashMap;

/**
 * 字节跳动 AppLog / BDConvert 上报器（单例）。
 */
final class AppLogReporter {

    /**
     * Set only at the end of init2, after AppLog.init returns; it stays false when the app id
     * property is empty.
     */
    private boolean initialized = false;
    /**
     * False when the reflective lookup in the constructor fails, which makes init2 and every event
     * method do nothing.
     */
    private boolean available;

    private static volatile AppLogReporter instance;

    private static class AppLogHolder {
        private static final AppLogReporter instance = new AppLogReporter();
    }

    private AppLogReporter() {
        try {
            Class.forName(NativeBridge.decode(new byte[]{}, new byte[]{}));
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    /**
     * ReferResolver.autoReferEnabled is read on every call, so turning it off after init2 stops
     * all later reports.
     */
    private boolean isReady() {
        return available && initialized && ReferResolver.autoReferEnabled;
    }

    /**
     * The context is cast to Activity for AppLog.init, so a non-Activity context throws
     * ClassCastException after BDConvert has already been set up.
     */
    public void init2(Context context) {
        if (available && ReferResolver.autoReferEnabled) {
            GameData gameData = GameData.get(context);
            String appId = gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(appId)) {
                // Encryption and compression are off only when getDebug() returns 1; any other
                // value keeps them on, and SDK logging is enabled in the opposite case.
                AppLog.setEncryptAndCompress(gameData.getDebug() != 1);
                InitConfig initConfig = new InitConfig(appId, gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}),
                        GameCore.getRefer(context)))
                        .setUriConfig(0)
                        .setLogger(new AppLogLogger())
                        .setEnablePlay(true)
                        .setAutoStart(true)
                        .setImeiEnable(false)
                        .setLogEnable(gameData.getDebug() == 1);
                initConfig.setAutoTrackEnabled(true);
                // BDConvert is bound to the AppLog instance before AppLog.init configures it.
                BDConvert.getInstance().init(context, AppLog.getInstance());
                AppLog.init(context, initConfig, (Activity) context);
                initialized = true;
            }
        }
    }

    public void onResume(Context context) {
        if (isReady()) {
            AppLog.onResume(context);
        }
    }

    public void onPause(Context context) {
        if (isReady()) {
            AppLog.onPause(context);
        }
    }

    public void onCreateRole(String roleId) {
        if (isReady()) {
            try {
                GameReportHelper.onEventCreateGameRole(roleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPurchase(String orderId, String channel, int amountInCent, @Nullable String product, int num) {
        if (isReady()) {
            try {
                // The SDK gets whole currency units by integer division, so 1999 cents reports 19
                // and anything under 100 reports 0.
                GameReportHelper.onEventPurchase(null, null, null, 1, orderId, channel, true, amountInCent / 100);
                // The extra map holds the values of getSsid, getDid and getIid; product is added
                // only when non-empty and num only when positive, and ActionLogImp receives the
                // undivided cent amount.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), AppLog.getSsid());
                hashMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), AppLog.getDid());
                hashMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), AppLog.getIid());
                if (!TextUtils.isEmpty(product)) {
                    hashMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), product);
                }
                if (num > 0) {
                    hashMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), num);
                }
                ActionLogImp.reportEvent(amountInCent, hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRegister(String accountId) {
        if (isReady()) {
            try {
                GameReportHelper.onEventRegister(accountId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCheckout(int amountInCent) {
        if (isReady()) {
            try {
                // Content fields are empty with a count of 1, and the amount is divided by 100 the
                // same way as in onPurchase.
                GameReportHelper.onEventCheckOut("", "", "", 1, true, "",
                        NativeBridge.decode(new byte[]{}, new byte[]{}), true, amountInCent / 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateLevel(int level) {
        if (isReady()) {
            // Unlike the other event methods this call has no try/catch, so an SDK exception
            // reaches the caller.
            GameReportHelper.onEventUpdateLevel(level);
        }
    }

    /**
     * Lazily creates the one instance with double-checked locking on the volatile field, so
     * concurrent first calls still share one object.
     */
    public static AppLogReporter getInstance() {
        if (instance == null) {
            synchronized (AppLogReporter.class) {
                if (instance == null) {
                    instance = new AppLogReporter();
                }
            }
        }
        return instance;
    }
}
