/*
 * Adds a shared set of request fields to a caller's map or JSON object and returns it, through two
 * overloads that run the same steps in the same order. Seven fields are always written. Several
 * more are written only when the caller has not already set them. Four device identifiers are
 * added only after PrivacyPolicyDialog reports consent, and a locale field comes last. Values come
 * from GameCore, DeviceUtils, ReferResolver, NetworkUtil2 and IdManager, and any exception stops
 * the filling midway without reaching the caller.
 */
package com.fenterex;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.decoding.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class CommonParamsBuilder {
    /**
     * Fills the given map in place and returns that same instance, or a new HashMap when null is
     * passed. Caller-supplied values for the user id, token and the later guarded keys are kept
     * instead of the computed ones.
     */
    @NonNull
    public static Map<String, Object> putCommonParams(Context context, @Nullable Map<String, Object> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        // One try covers every put, so a failing lookup or a map that rejects puts leaves the
        // earlier entries in place and the later ones unset, and the map is still returned.
        try {
            // The seven keys from here on overwrite any caller value: SDK version, app version
            // name and code, launch timestamp, package name, a constant decoded value and the OS
            // release.
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getSDKVersion());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionName(context));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionCode(context));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReferResolver.launchTimestamp);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
            // The user id is filled when the key is missing or mapped to an empty string, and only
            // when GameCore returns one; a null id leaves the key absent.
            if (!data.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) || Objects.equals(data.get(StringDecoder.decode(new byte[]{}, new byte[]{})), "")) {
                if (GameCore.getUserId(context) != null) {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getUserId(context));
                }
            }
            // Unlike the user id, the token is skipped whenever the key exists, even with an empty
            // value, and an empty token from GameCore is never written.
            if (!data.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (!TextUtils.isEmpty(GameCore.getToken(context))) {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getToken(context));
                }
            }
            // The refer value is resolved only when the key is absent, so a caller-supplied value
            // avoids the call to ReferResolver.
            if (!data.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReferResolver.resolveRefer(context));
            }
            // Connectivity is read at call time and picks one of two decoded values for this key.
            if (!data.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean connected = NetworkUtil2.isNetworkAvailable(context);
                data.put(key,
                        StringDecoder.decode(connected ? new byte[]{0x7b} : new byte[]{0x41},
                                connected ? new byte[]{0x6d, -74} :
                                        new byte[]{-12, -113}));
            }
            // The signature hash is computed only when the caller did not supply this key.
            if (!data.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils.getSignatureHash(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            // Without consent these four keys keep whatever the caller put there; with consent
            // they are overwritten with the current identifiers.
            if (PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getImei(context));
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSecondarySimImei(context));
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), IdManager.getToken(context));
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSettingsDeviceId(context));
            }
            // Joins the default Locale's language and country with a decoded separator, e.g. "en"
            // and "US". A locale without a country leaves the value ending in the separator.
            Locale locale = Locale.getDefault();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    locale.getLanguage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + locale.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same steps as the map overload, mutating and returning the given JSONObject. The user id and
     * token checks use optString, so a missing key and an empty string value both count as unset.
     */
    @NonNull
    public static JSONObject putCommonParams(Context context, @Nullable JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getSDKVersion());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionName(context));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getVersionCode(context));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReferResolver.launchTimestamp);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);

            if (data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})).isEmpty()) {
                if (GameCore.getUserId(context) != null) {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getUserId(context));
                }
            }

            // Here an existing empty token is replaced, whereas the map overload keeps it because
            // it only tests containsKey.
            if (data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})).isEmpty()) {
                if (!TextUtils.isEmpty(GameCore.getToken(context))) {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), GameCore.getToken(context));
                }
            }
            // has() is true for any present key, so a caller value, even an empty one, blocks each
            // of the next three computed fields.
            if (!data.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReferResolver.resolveRefer(context));
            }

            if (!data.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean connected = NetworkUtil2.isNetworkAvailable(context);
                data.put(key,
                        StringDecoder.decode(connected ? new byte[]{-5} : new byte[]{-53},
                                connected ? new byte[]{-77, 0x36} :
                                        new byte[]{-63, 0x5}));
            }

            if (!data.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils.getSignatureHash(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            if (PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)) {
                // The chained puts stop at the first one that throws, leaving the remaining
                // identifiers unset.
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getImei(context))
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSecondarySimImei(context))
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}), IdManager.getToken(context))
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getSettingsDeviceId(context));
            }
            Locale locale = Locale.getDefault();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    locale.getLanguage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + locale.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
