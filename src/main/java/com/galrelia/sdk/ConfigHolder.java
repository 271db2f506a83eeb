package com.galrelia.sdk;

import com.galrelia.sdk.core.CoreData;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

/**
 * 服务端下发的配置
 */
public final class ConfigHolder {
    public static JSONObject config;
    public static String webClientId;
    public static String termsUrl;
    public static String privacyUrl;
    public static int reportThreshold = 300;

    public static void update(JSONObject data) {
        config = data;
        webClientId = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        termsUrl = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        privacyUrl = data.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        reportThreshold = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), reportThreshold);
        SdkReferHelper.enabled = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 1;
        UpdateInstaller.showUpdate(CoreData.getInstance().getContext(), data.optJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    }

    /**
     * 登录方式：1 设备号登录，2/3 Play 游戏登录，其他为登录页
     */
    public static int getLoginMode(String key) {
        return config == null ? 0 : config.optInt(key);
    }
}
