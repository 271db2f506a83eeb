/*
 * Reads a JSON reply and, when its status code is 0, opens a URL taken from a nested object in a
 * new activity. It also stores another field of that object in the activity's handler field and
 * sets its loadingDialog flag. Non-zero codes, malformed JSON and a failed activity start each end
 * in a toast instead.
 */
package com.fenterex;

import android.content.Intent;
import android.net.Uri;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

class OpenUrlCallback implements Callback {
    final LoginRegisterActivity val$activity;

    /**
     * Only the activity is kept. The StreamUtils argument is ignored.
     */
    OpenUrlCallback(StreamUtils streamUtils, LoginRegisterActivity loginRegisterActivity) {
        this.val$activity = loginRegisterActivity;
    }

    @Override
    public void callback(String response) {
        try {
            JSONObject data = new JSONObject(response);
            // A missing code field defaults to -1, which counts as failure.
            int code = data.optInt(NativeBridge.decrypt(new byte[]{}, new byte[]{}), -1);
            if (code != 0) {
                // The toast text ends with the numeric code, so a reply with code 5 shows the
                // message followed by 5.
                ToastUtil.toast(this.val$activity, NativeBridge.decrypt(new byte[]{}, new byte[]{}) + code);
                return;
            }
            // getJSONObject throws when the nested object is absent, and that lands in the outer
            // JSONException handler.
            JSONObject data2 = data.getJSONObject(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
            try {
                this.val$activity.startActivity(new Intent(NativeBridge.decrypt(new byte[]{}, new byte[]{}), Uri.parse(data2.optString(NativeBridge.decrypt(new byte[]{}, new byte[]{})))));
                // These two fields are set only if startActivity returned without throwing.
                this.val$activity.handler = data2.optString(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
                this.val$activity.loadingDialog = true;
            } catch (Exception e) {
                int level = Logger.LEVEL;
                String errorMsg = NativeBridge.decrypt(new byte[]{}, new byte[]{});
                ToastUtil.toast(this.val$activity, errorMsg);
            }
        } catch (JSONException e) {
            // Parse errors show a message with the exception text appended.
            ToastUtil.toast(this.val$activity, NativeBridge.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
