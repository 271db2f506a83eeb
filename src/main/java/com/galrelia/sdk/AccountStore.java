package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

/**
 * 本地保存的登录信息与设备标识；设备标识在 CallbackWrapper 与 DeviceIdCache 写入的键下读取
 */
public final class AccountStore {
    private static final String DEVICE_ID = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    private static final String ALT_DEVICE_ID = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    private static final String LAST_ACCOUNT = "last_account";
    private static final String CURRENT_ACCOUNT = "current_account";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String AUTO_LOGIN = "auto_login";
    private static final String MAC_MAP = "mac_map";
    private static final String CACHED_ALT_ID = "cached_alt_id";

    public static String loadDeviceId(Context context) {
        return PrefsUtil.getString(context, DEVICE_ID, "");
    }

    public static String loadAltDeviceId(Context context) {
        return PrefsUtil.getString(context, ALT_DEVICE_ID, "");
    }

    public static String getLastAccount(Context context) {
        return PrefsUtil.getString(context, LAST_ACCOUNT, "");
    }

    public static void setLastAccount(Context context, String account) {
        PrefsUtil.putString(context, LAST_ACCOUNT, account);
    }

    public static String getCurrentAccount(Context context) {
        return PrefsUtil.getString(context, CURRENT_ACCOUNT, "");
    }

    public static void setCurrentAccount(Context context, String account) {
        PrefsUtil.putString(context, CURRENT_ACCOUNT, account);
    }

    /**
     * 自动登录打开时返回上次登录的用户 id，否则为空
     */
    public static String getToken(Context context) {
        return PrefsUtil.getBoolean(context, AUTO_LOGIN) ? PrefsUtil.getString(context, TOKEN, "") : "";
    }

    public static void saveLogin(Context context, UserInfo user) {
        PrefsUtil.putString(context, TOKEN, user.getUid());
        PrefsUtil.putString(context, USER_ID, user.getUid());
        PrefsUtil.putBoolean(context, AUTO_LOGIN, true);
    }

    public static boolean hasSavedAccount(Context context) {
        return !AccountStore2.getInstance().findAll().isEmpty();
    }

    public static String getLocalUserId(Context context) {
        return PrefsUtil.getString(context, USER_ID, "");
    }

    public static void setAutoLoginEnabled(Context context, boolean enabled) {
        PrefsUtil.putBoolean(context, AUTO_LOGIN, enabled);
    }

    public static JSONObject loadMacMap(Context context) {
        try {
            return new JSONObject(PrefsUtil.getString(context, MAC_MAP, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void saveMacMap(Context context, JSONObject map) {
        PrefsUtil.putString(context, MAC_MAP, map.toString());
    }

    public static String getCachedAltId(Context context) {
        return PrefsUtil.getString(context, CACHED_ALT_ID, null);
    }

    public static void saveCachedAltId(Context context, String value) {
        PrefsUtil.putString(context, CACHED_ALT_ID, value);
    }
}
