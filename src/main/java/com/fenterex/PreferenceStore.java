package com.fenterex;

import android.content.Context;

/**
 * The preference reads under the names its callers use, over {@link PrefsUtils}.
 */
public class PreferenceStore extends PrefsUtils {

    public static int getInt(Context context, String key) {
        return getInt2(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong2(context, key, 0L);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString3(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean2(context, key, defaultValue);
    }

    public static boolean getFlag(Context context, String key, boolean defaultValue) {
        return getBoolean2(context, key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
