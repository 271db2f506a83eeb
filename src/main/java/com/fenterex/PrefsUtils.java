/*
 * Wraps one private SharedPreferences file with static typed put and get helpers. Every method
 * opens the same file by the same name with MODE_PRIVATE, so values written by any putter can be
 * read back by the matching getter within the app. Writes go through commit, which saves to
 * storage before returning. Reads return the caller's default when a key is absent.
 */
package com.fenterex;

import android.content.Context;
import android.content.SharedPreferences;

import com.olo0olo.C0892;

public class PrefsUtils {
    /**
     * Each helper looks the preferences up again on every call rather than caching them; the
     * framework returns the same in-memory instance for a given name.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks the calling thread until the write reaches disk; its boolean success
        // result is ignored here.
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A key must be read with the type it was stored under: getInt on a key saved by putString
     * throws ClassCastException rather than returning the default.
     */
    public static int getInt2(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * A key stored as null reads back as null, not as defaultValue; the default is used only when
     * the key is missing.
     */
    public static String getString3(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }), Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        }),Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }
}
