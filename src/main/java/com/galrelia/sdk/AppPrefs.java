/*
 * Stores a few preference values through PrefsUtil, each under a key that XpJni returns at run
 * time. The config pair saves a JSON object as its string form. The string getters default to an
 * empty string, except getFourthString, which defaults to null.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

public final class AppPrefs extends PrefsUtil {
    public static void setConfig(Context context, JSONObject json) {
        // The key is requested again on every call instead of being cached.
        String nonce = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]);
        String config = json.toString();
        PrefsUtil.putString(context, nonce, config);
    }

    public static JSONObject getConfig(Context context) {
        String nonce = XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]);
        String txt = PrefsUtil.getString(context, nonce, "");
        // When the stored text is missing, empty or not valid JSON, a new empty object is returned
        // instead of null.
        if (!txt.isEmpty()) {
            try {
                return new JSONObject(txt);
            } catch (Exception th) {
            }
        }
        return new JSONObject();
    }

    public static void setFirstString(Context context, String value) {
        PrefsUtil.putString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), value);
    }

    public static String getFirstString(Context context) {
        return PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), "");
    }

    public static String getSecondString(Context context) {
        return PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), "");
    }

    public static void setThirdString(Context context, String value) {
        PrefsUtil.putString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), value);
    }

    public static String getThirdString(Context context) {
        return PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), "");
    }

    public static String getFourthString(Context context) {
        // The only getter whose default is null, so callers must check for null before using the
        // result.
        return PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), null);
    }

    public static void setFlag(Context context, boolean flag) {
        PrefsUtil.putBoolean(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), flag);
    }

    public static boolean getFlag(Context context) {
        return PrefsUtil.getBoolean(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]));
    }

    public static String getFifthString(Context context) {
        return PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]), "");
    }
}
