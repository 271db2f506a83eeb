/*
 * Fills a request parameter map with common values read from the SDK core, the device and app, the
 * system locale and stored settings, for use by API calls. buildRequestParams writes into the
 * given map, or a new one when it is null, and returns it; buildRequestJson copies a JSONObject's
 * top-level entries into a map, runs it through buildRequestParams and wraps the result. Every key
 * and some values come from XpJni.oOoOo00Oo0Oo calls. Some entries are always written, others only
 * when their key is absent, and the device identifiers only after PrivacyPolicyDialog reports
 * consent.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.views.weidgets.PrivacyPolicyDialog;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * SDK API 请求参数构建工具类
 * 统一管理所有接口请求需要添加的公共参数
 */
public final class SdkParamsBuilder {

    /**
     * 为请求参数 Map 添加公共参数
     *
     * @param context 上下文
     * @param params  原始参数 Map，可以为 null
     * @return 添加了公共参数的 Map
     */
    public static Map buildRequestParams(Context context, HashMap params) {
        // With a non-null argument the caller's own map is changed in place and returned.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // All additions share one try, so an exception skips the entries after it and the partly
        // filled map is still returned.
        try {
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), VinCore.getSDKVersion());
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceInfo2.getVersionName(context));
            String versionCodeKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            // The version code stays 0 when the package lookup throws.
            int version = 0;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(versionCodeKey, version);
            // Unix time in whole seconds.
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), System.currentTimeMillis() / 1000L);
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceInfo2.getDeviceUniqueId(context));
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            String osVersion = Build.VERSION.RELEASE;
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), osVersion);


            // 添加用户ID（如果用户已登录）
            if (!params.containsKey(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                    || Objects.equals(params.get(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), "")) {
                if (VinCore.getUserId(context) != null) {
                    params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), VinCore.getUserId(context));
                }
            }

            // These entries are written only when containsKey on the decoded key is false, so a
            // value the caller already put in stays.
            if (!params.containsKey(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), SdkReferHelper.getRefer3(context));
            }
            // 根据网络连接状态选择取值
            if (!params.containsKey(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                // Picks one of two decoded values depending on whether NetworkStateHelper reports
                // a connection.
                params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NetworkStateHelper.isNetworkConnected(context) ? XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            if (!params.containsKey(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceInfo2.getSignatureHash(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            }

            // Device id and Android id are added only after the privacy policy has been agreed to.
            if (PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)) {
                params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceIdCache.getDeviceId(context));
                params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceInfo2.getAndroidId(context));
            }

            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), SdkConfig.get(context).getLangAndCt());
            Locale locale = Locale.getDefault();
            // Language and country of the default Locale joined by a decoded separator.
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), locale.getLanguage() + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + locale.getCountry());
            if (!params.containsKey(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                // The token is added only when its key is absent and VinCore returns a non-empty
                // token.
                if (!TextUtils.isEmpty(VinCore.getToken(context))) {
                    params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), VinCore.getToken(context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;
    }

    /**
     * 将原始 JSON 数据添加公共参数
     *
     * @param context 上下文
     * @param json    原始 JSON 数据，可以为 null
     * @return 添加了公共参数的 JSONObject
     */
    public static JSONObject buildRequestJson(Context context, JSONObject json) {
        // A null json leaves map null, and buildRequestParams then creates a fresh map; nested
        // objects and arrays are copied by reference as opt returns them.
        Map<String, Object> map = null;
        if (json != null) {
            Iterator<String> keysItr = json.keys();
            map = new HashMap<>();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                map.put(key, json.opt(key));
            }
        }

        return new JSONObject(buildRequestParams(context, (HashMap) map));
    }
}
