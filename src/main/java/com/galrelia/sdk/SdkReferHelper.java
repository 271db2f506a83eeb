package com.galrelia.sdk;

import android.content.Context;

import com.galrelia.sdk.model.init.SdkConfig;

/**
 * 渠道号与登录后服务端下发的开关
 */
public final class SdkReferHelper {
    public static boolean enabled;
    public static boolean logEnabled;
    public static boolean debugMode;
    public static int retryCount;
    // 待绑定：账号、手机、实名
    public static boolean verified;
    public static boolean paused;
    public static boolean payReady;
    public static boolean online;
    public static boolean loginRequired;

    public static String getRefer3(Context context) {
        return SdkConfig.get(context).getRefer();
    }
}
