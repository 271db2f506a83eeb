/*
 * Forwards game events (level up, checkout, role creation, purchase, registration) and Activity
 * pause and resume to the AppLog SDK and its GameReportHelper. One lazily created instance checks
 * once, by loading a class by name, whether the SDK is present. init2 then reads an app id and
 * channel from GameData, builds an InitConfig, and starts BDConvert and AppLog. Each report method
 * does nothing until init2 has finished, or when the class was missing or
 * ReferResolver.analyticsEnabled is false. Purchases also go to ActionLogImp.reportEvent with
 * AppLog's ssid, did and iid attached.
 */
package com.fenterex.lib.ad.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.fenterex.DebugFlags;
import com.fenterex.ReferResolver;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;

import java.util.HashMap;

class AppLogReporter {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppLogReporter instance;
    private boolean initialized = false;
    /**
     * Fixed in the constructor; if the class lookup fails it stays false and no AppLog or
     * GameReportHelper call is ever made.
     */
    private boolean available;

    private AppLogReporter() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    /**
     * ReferResolver.analyticsEnabled is read on every call, so switching it off later silences
     * reporting without any re-initialization.
     */
    private boolean isEnabled() {
        return available && initialized && ReferResolver.analyticsEnabled;
    }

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

    /**
     * 升级 - 等级/关卡
     */
    public void reportLevelUp(int level) {
        if (!isEnabled()) {
            return;
        }
        GameReportHelper.onEventUpdateLevel(level);
        int logLevel = Logger.LEVEL;
    }

    /**
     * onPause in Activity
     */
    public void onPause(Context context) {
        if (!isEnabled()) {
            return;
        }
        AppLog.onPause(context);
    }

    /**
     * 支付 - 订单提交
     */
    public void reportCheckout(int price) {
        if (!isEnabled()) {
            return;
        }
        try {
            // Price arrives in hundredths and is divided as an int, so 1999 is sent as 19 and
            // anything under 100 as 0. SDK exceptions are caught here, so a failed report never
            // reaches the caller.
            GameReportHelper.onEventCheckOut("", "", "",
                    1, true /*是否成功*/, "", StringDecoder.decode(new byte[]{}, new byte[]{}), true, price / 100);
            int logLevel = Logger.LEVEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AppLog 初始化
     */
    public void init2(Context context) {
        // Unlike the report methods, this does not check initialized, so a second call runs the
        // whole setup again.
        if (!available || !ReferResolver.analyticsEnabled) {
            return;
        }
        GameData gameData = GameData.get(context);
        String appId = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without an app id nothing is set up and initialized stays false, which keeps all
        // reporting off.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // 加密设置
        AppLog.setEncryptAndCompress(gameData.getDebug() != 1);

        // The debug value that turned encryption off above also turns SDK logging on below, so
        // getDebug() == 1 means unencrypted and logged traffic.
        InitConfig config = new InitConfig(appId, gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                GameCore.getRefer(context)))
                .setUriConfig(0)
                .setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        // The SDK message and throwable reach Logcat only while DebugFlags.enabled
                        // is true; otherwise only a fixed string goes to Logger.i and the message
                        // is dropped.
                        if (DebugFlags.enabled) {
                            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), msg, throwable);
                        } else {
                            Logger.i(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .setEnablePlay(true)
                .setAutoStart(true)
                //传 false 则不获取 imei
                .setImeiEnable(false)
                //是否开启 Log
                .setLogEnable(gameData.getDebug() == 1);


        // 开启全埋点事件采集
        config.setAutoTrackEnabled(true);

        // 保存配置并初始化
        BDConvert.getInstance().init(context, AppLog.getInstance());

        // Context must be an Activity. Any other Context throws ClassCastException here, before
        // initialized is set, which leaves reporting off.
        AppLog.init(context, config, (Activity)context);
        int logLevel = Logger.LEVEL;
        // Set last, so reports start only once AppLog.init has returned without throwing.
        initialized = true;
    }

    /**
     * 角色创建
     */
    public void reportRoleCreate(String nickname) {
        if (!isEnabled()) {
            return;
        }
        try {
            GameReportHelper.onEventCreateGameRole(nickname);
            int logLevel = Logger.LEVEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买
     */
    public void reportPurchase(String eventName, String productId, String orderId, int amount,
                                 String currency, String role, boolean isSuccess, int usd,
                               @Nullable String orderId2, int level) {
        if (!isEnabled()) {
            return;
        }
        try {
            // Only amount, currency, role, success and usd reach GameReportHelper. usd is in
            // hundredths and divided as an int, so 250 is sent as 2.
            GameReportHelper.onEventPurchase(null, null, null, amount, currency, role, isSuccess, usd / 100);

            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppLog.getSsid());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppLog.getDid());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppLog.getIid());
            // The order id is added only when it is non-empty and the level only when it is
            // positive, so ActionLogImp gets no entry for missing values.
            if (!TextUtils.isEmpty(orderId2)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId2);
            }
            if (level > 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), level);
            }
            // ActionLogImp gets the undivided usd value in hundredths.
            ActionLogImp.reportEvent(usd, params);
            int logLevel = Logger.LEVEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    public void reportRegister(String account, boolean isSuccess) {
        if (!isEnabled()) {
            return;
        }
        try {
            GameReportHelper.onEventRegister(account, isSuccess);
            int logLevel = Logger.LEVEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume in Activity
     */
    public void onResume(Context context) {
        if (!isEnabled()) {
            return;
        }
        AppLog.onResume(context);
    }
}
