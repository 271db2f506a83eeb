/*
 * Typed accessors over the PrefsUtils store for session, user, device and config values, each
 * under a key built by StringDecoder.decode. String getters default to an empty string except
 * getNickname, which defaults to null. setUserInfo stores its text through
 * ZipString.json2ZipString and getConfig returns the stored text through ZipString.zipString2Json.
 * isExpired both tests and records a timestamp, so each true result restarts the interval it
 * measures.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenterex.lib.utils.ZipString;
import com.decoder.StringDecoder;

import org.json.JSONObject;

public class AppPrefs extends PrefsUtils {

    public static String getSessionId(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

    public static void setSessionId(Context context, String sessionId) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), sessionId);
    }

    public static String getUserName(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

    public static String getUserToken(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

    public static void setUserToken(Context context, String userToken) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), userToken);
    }

    public static JSONObject getUserInfo(Context context) {
        String s = getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
        // An empty stored value or text that does not parse as JSON gives a new empty JSONObject,
        // so this never returns null.
        if (!s.isEmpty()) {
            try {
                return new JSONObject(s);
            } catch (Exception ignored) {
            }
        }
        return new JSONObject();
    }

    public static void setUserInfo(Context context, String userInfo) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), ZipString.json2ZipString(userInfo));
    }

    public static String getLoginRecord(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{}, new byte[]{}), "");
    }

    public static void setLoginRecord(Context context, String loginRecord) {
        putString(context, StringDecoder.decode(
                new byte[]{}, new byte[]{}), loginRecord);
    }

    public static String getDeviceId(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), deviceId);
    }

    public static String getConfig(Context context) {
        return ZipString.zipString2Json(getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), ""));
    }

    public static void setConfig(Context context, JSONObject config) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), config.toString());
    }

    public static void setPrivacyAccepted(Context context, boolean accepted) {
        putBoolean(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), accepted);
    }

    /**
     * Compares now with the time stored under the caller's name; a missing entry reads as 0, so
     * the first call for a name returns true. E.g. stored 1,000 and now 172,801,001 gives a
     * difference of 172,800,001, over the interval, so now is stored and true returned; a call an
     * hour later returns false.
     */
    public static boolean isExpired(Context context, String name) {
        long lastTime = getLong2(context, name, 0L);
        long time = System.currentTimeMillis();
        // two days in milliseconds
        long interval = 172800000L;
        // The comparison is strict: exactly two days after the stored time still counts as not
        // expired.
        if (time - lastTime > interval) {
            putLong(context, name, time);
            return true;
        }
        return false;
    }

    public static String getAccessToken(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

    /**
     * The null default lets an unset nickname read as null rather than as an empty string, unlike
     * the other string getters.
     */
    @Nullable
    public static String getNickname(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), null);
    }

    public static void setNickname(Context context, String nickname) {
        putString(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), nickname);
    }

    public static String getAvatarUrl(Context context) {
        return getString3(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
    }

}
