/*
 * Handles the result of a gateway token request and reports it to an AuthHost.Callback2, first
 * clearing the auth listener on the helper's authHelper when there is one. On success, the
 * callback gets the helper and whether the JSON result passed its check. On failure, it gets a
 * null host and false.
 */
package com.fenterex;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthTokenListener3 implements TokenResultListener {
    final AuthHost helper;
    final AuthHost.Callback2 listener;

    AuthTokenListener3(AuthHost helper, AuthHost.Callback2 listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onTokenSuccess(String result) {
        if (helper.authHelper != null) {
            helper.authHelper.setAuthListener(null);
        }

        boolean valid = false;
        try {
            JSONObject resultObj = new JSONObject(result);
            // The result is valid only when one field, read with optString, equals a second string
            // from NativeBridge.decryptString. A missing field reads as an empty string.
            if (resultObj.optString(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
            ).equals(
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
            )) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the callback runs even when parsing throws a
            // JSONException, and valid is then still false.
            listener.onResult(helper, valid);
        }
    }

    @Override
    public void onTokenFailed(String result) {
        if (helper.authHelper != null) {
            helper.authHelper.setAuthListener(null);
        }

        listener.onResult(null, false);
    }
}
