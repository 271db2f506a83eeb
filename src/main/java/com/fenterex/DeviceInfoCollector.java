/*
 * Fills a caller's map or JSON object, creating one when null, with SDK, app version, launch time,
 * device, user, token, referrer, network, signature, device identifier and locale values under
 * keys from NativeBridge.decode. Both overloads run the same sequence: the first seven entries are
 * written over whatever the caller put there, user id, token, referrer, network state and
 * signature hash are added only when the caller has not supplied them, and four device identifier
 * entries are added only after the privacy policy is agreed. The locale entry comes last. An
 * exception at any step prints its stack trace and skips the remaining entries, and the partly
 * filled container is still returned.
 */
package com.fenterex;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class DeviceInfoCollector {
    @NonNull
    public static Map collectParams(Context context, @Nullable HashMap paramsMap) {
        // A null map is replaced, so the returned map is never null, as @NonNull promises.
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }
        try {
            // 设备与版本信息
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getSDKVersion());
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionName(context));
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionCode(context));
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), ReferResolver.launchTimestamp);
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceId(context));
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
            // The user id is filled when its key is missing or maps to an empty string, and only
            // when GameCore returns one; getUserId is called twice, once for the test and once for
            // the value.
            if ((!paramsMap.containsKey(NativeBridge.decode(new byte[]{}, new byte[]{})) || Objects.equals(paramsMap.get(NativeBridge.decode(new byte[]{}, new byte[]{})), "")) && GameCore.getUserId(context) != null) {
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getUserId(context));
            }
            // Unlike the user id, a token key the caller already set, even to an empty value, is
            // kept.
            if (!paramsMap.containsKey(NativeBridge.decode(new byte[]{}, new byte[]{})) && !TextUtils.isEmpty(GameCore.getToken(context))) {
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getToken(context));
            }
            if (!paramsMap.containsKey(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), ReferResolver.resolveRefer(context));
            }
            if (!paramsMap.containsKey(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                // The stored value is one of two decoded strings chosen by whether a network is
                // available at this moment.
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), NetworkUtils.isNetworkAvailable(context) ? NativeBridge.decode(new byte[]{-17}, new byte[]{0x05,(byte)0x22}) : NativeBridge.decode(new byte[]{-39}, new byte[]{-35,0x17}));
            }
            if (!paramsMap.containsKey(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSignatureHash(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
            }

            // 设备标识字段需已同意隐私政策
            if (PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)) {
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getImei(context));
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSecondarySimImei(context));
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceId(context));
                paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSettingsDeviceId(context));
            }

            // locale
            Locale locale = Locale.getDefault();
            // Language and country joined by a decoded separator; a locale without a country
            // leaves the separator at the end.
            paramsMap.put(NativeBridge.decode(new byte[]{}, new byte[]{}), locale.getLanguage() + NativeBridge.decode(new byte[]{}, new byte[]{}) + locale.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    @NonNull
    public static JSONObject collectParams(Context ctx, @Nullable JSONObject json) {
        // Same substitution as the map overload, so the caller always gets an object back.
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // 设备与版本信息
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getSDKVersion());
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionName(ctx));
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionCode(ctx));
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), ReferResolver.launchTimestamp);
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceId(ctx));
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
            // optString yields an empty string for a missing key, so this fills a missing or empty
            // user id, as the map overload does.
            if (json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})).isEmpty() && GameCore.getUserId(ctx) != null) {
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getUserId(ctx));
            }
            // Here an existing empty token is replaced, whereas the map overload keeps any token
            // key already present.
            if (json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})).isEmpty() && !TextUtils.isEmpty(GameCore.getToken(ctx))) {
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getToken(ctx));
            }
            if (!json.has(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), ReferResolver.resolveRefer(ctx));
            }
            if (!json.has(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), NetworkUtils.isNetworkAvailable(ctx) ? NativeBridge.decode(new byte[]{-92}, new byte[]{-84,0x6B}) : NativeBridge.decode(new byte[]{81}, new byte[]{0x5B,(byte)0x9F}));
            }
            if (!json.has(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSignatureHash(ctx, NativeBridge.decode(new byte[]{}, new byte[]{})));
            }
            // 设备标识字段需已同意隐私政策
            if (PrivacyPolicyDialog.isAgreedPrivacyPolicy(ctx)) {
                // put returns the same JSONObject, so the four identifier entries are chained on
                // one object.
                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getImei(ctx))
                 .put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSecondarySimImei(ctx))
                 .put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceId(ctx))
                 .put(NativeBridge.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSettingsDeviceId(ctx));
            }

            // locale
            Locale locale = Locale.getDefault();
            json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), locale.getLanguage() + NativeBridge.decode(new byte[]{}, new byte[]{}) + locale.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
