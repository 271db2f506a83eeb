package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.google.gson.Gson;
import com.nativebridge.C0892;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account of an answer to a login request.
 */
public final class AccountHelper {
    static String codeKey = C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), userKey = C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    /**
     * @return true when the server accepted the login: its user becomes the SDK's user, and a user with a password is saved
     */
    public static boolean handleLoginResponse(Context context, String response, String account, String password, boolean quick) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.optInt(codeKey, -1) != 0) {
            return false;
        }
        UserInfo user = new Gson().fromJson(json.getJSONObject(userKey).toString(), UserInfo.class);
        if (!TextUtils.isEmpty(account)) {
            user.setAccount(account);
        }
        if (!TextUtils.isEmpty(password)) {
            user.setPassword(password);
        }
        user.setLoginTime(System.currentTimeMillis());
        CoreData.getInstance().setUser(user);
        if (!TextUtils.isEmpty(user.getAccount()) && !TextUtils.isEmpty(user.getPassword())) {
            AccountStore.saveAccount(context, user);
        }
        return true;
    }
}
