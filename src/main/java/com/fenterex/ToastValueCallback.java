/*
 * Handles a login reply with neither type nor token. It shows a toast on rejection or error. It
 * then reports true or false to an optional WebView ValueCallback, depending on whether the login
 * was accepted and handled without error.
 */
package com.fenterex;

import android.content.Context;
import android.webkit.ValueCallback;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

class ToastValueCallback implements Callback {
    final StreamUtils owner;
    final Context val$context;
    final ValueCallback val$valueCallback;

    ToastValueCallback(StreamUtils owner, Context context, ValueCallback valueCallback) {
        this.owner = owner;
        this.val$context = context;
        this.val$valueCallback = valueCallback;
    }

    @Override
    public void callback(String str) {
        // Stays false unless the accepted branch finishes.
        boolean flag = false;
        try {
            if (LoginHelper.handleLoginResult(this.val$context, str, null, null, false)) {
                if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    this.owner.notifySuccess();
                } else {
                    InstanceHolder.showLogin(this.val$context, true);
                }
                // Set only after the success notice or re-login, so an exception in those steps
                // still reports false.
                flag = true;
            } else {
                // Rejection toasts a message field from the JSON reply. If that field is missing,
                // the lookup throws and the exception is toasted instead.
                ToastUtil.mctoast(this.val$context, new JSONObject(str).getString(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
            }
        } catch (Exception e) {
            int level = Logger.LEVEL;
            // The exception's message is shown directly as the toast.
            ToastUtil.toast(this.val$context, e.getMessage());
        }
        if (this.val$valueCallback != null) {
            // The flag is autoboxed, because the ValueCallback is a raw type.
            this.val$valueCallback.onReceiveValue(flag);
        }
    }
}
