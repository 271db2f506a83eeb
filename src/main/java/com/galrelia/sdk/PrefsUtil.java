/*
 * Wraps one private SharedPreferences file, whose name comes from XpJni, with static put and get
 * helpers for strings, ints, longs and booleans. Each put opens an editor, writes a single key and
 * commits it synchronously; the int, long and boolean getters fall back to 0 or false when the key
 * is absent.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.xingpan.sdk.XpJni;

/**
 * SharedPreferences 读写工具
 */
public class PrefsUtil {


    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit returns only after the write has finished, and its boolean result is ignored
        // here.
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {

        return getSharedPreferences(context).getString(key, defaultValue);

    }


    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key gives 0, so a stored 0 and an absent key cannot be told apart.
     */
    public static int getInt(Context context, String key) {

        return getSharedPreferences(context).getInt(key, 0);

    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key) {

        return getSharedPreferences(context).getLong(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {

        return getSharedPreferences(context).getBoolean(key, false);

    }

    /**
     * Every helper goes through here, so all keys share one file, opened with MODE_PRIVATE.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}), Context.MODE_PRIVATE);
    }
}
