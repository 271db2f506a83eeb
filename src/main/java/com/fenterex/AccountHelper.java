package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account of an answer to a login request.
 */
public final class AccountHelper {

    /**
     * @return true when the server accepted the login: its user becomes the SDK's user, and a user with a password is saved
     */
    public static boolean handleLoginResponse(Context context, String response, String password, String account, boolean quick) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.optInt("code", -1) != 0) {
            return false;
        }
        UserInfo user = new Gson().fromJson(json.getJSONObject("user").toString(), UserInfo.class);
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
