/*
 * Static accessors read and write single values in the preferences inherited from PreferenceStore,
 * with each key obtained from NativeBridge.decode at the moment of the call. Most string getters
 * default to an empty string, and getOptionalValue defaults to null. Some values change form on
 * the way: setSessionId stores ZipString.json2ZipString output, getCompressedData passes stored
 * text through ZipString.zipString2Json, and getUserInfo parses stored text into a JSONObject.
 * refreshIfStale takes its key from the caller and stores a timestamp under it.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenterex.lib.utils.ZipString;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

public final class CacheStore extends PreferenceStore {

    public static String getSessionToken(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static void setSessionToken(Context context, String sessionToken) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), sessionToken);
    }

    public static String getSessionId(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static void setSessionId(Context context, String sessionId) {
        // The id is stored in compressed form, while getSessionId returns stored text as it is,
        // with no ZipString step.
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), ZipString.json2ZipString(sessionId));
    }

    public static String getUserName(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static void setUserName(Context context, String userName) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), userName);
    }

    public static JSONObject getUserInfo(Context context) {
        String value = getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
        // An empty value and text that fails to parse both lead to a new empty JSONObject, so
        // callers never receive null, and the parse error is discarded.
        if (!value.isEmpty()) {
            try {
                return new JSONObject(value);
            } catch (Exception e) {
            }
        }
        return new JSONObject();
    }

    public static void setUserInfo(Context context, String userInfo) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), userInfo);
    }

    public static String getPhone(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static void setPhone(Context context, String phone) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), phone);
    }

    public static String getPassword(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static String getCompressedData(Context context) {
        return ZipString.zipString2Json(getString(context, NativeBridge.decode(new byte[0], new byte[0]), ""));
    }

    public static void setJsonData(Context context, JSONObject json) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), json.toString());
    }

    public static void setFlag(Context context, boolean value) {
        putBoolean(context, NativeBridge.decode(new byte[0], new byte[0]), value);
    }

    public static String getAuthToken(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }

    public static void setAuthToken(Context context, String authToken) {
        putString(context, NativeBridge.decode(new byte[0], new byte[0]), authToken);
    }

    @Nullable
    public static String getOptionalValue(Context context) {
        // The default here is null rather than an empty string, which is why the result is marked
        // @Nullable.
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), null);
    }

    public static boolean refreshIfStale(Context context, String str) {
        // Each caller-supplied key keeps its own timestamp. Inside the window nothing is written
        // and false is returned. A time stored 100000000 ms ago returns false and leaves the value
        // alone. One stored 200000000 ms ago stores the current time and returns true, so an
        // immediate second call returns false.
        long lastTime = getLong(context, str);
        long currentTimeMillis = System.currentTimeMillis();
        // 172800000 ms is two days
        if (currentTimeMillis - lastTime <= 172800000L) {
            return false;
        }
        putLong(context, str, currentTimeMillis);
        return true;
    }

    public static String getLanguage(Context context) {
        return getString(context, NativeBridge.decode(new byte[0], new byte[0]), "");
    }
}
