/*
 * Handles a login reply with neither type nor token and reports the outcome to the CoreData
 * listener. It then hands the raw response to an optional delegate callback.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

class LoginWrapperCallback implements Callback {
    final StreamUtils owner;
    final Context val$context;
    final Callback val$delegate;

    LoginWrapperCallback(StreamUtils owner, Context context, Callback callback) {
        this.owner = owner;
        this.val$context = context;
        this.val$delegate = callback;
    }

    @Override
    public void callback(String response) {
        try {
            // Acceptance leads to success or re-login. Rejection reports code -1 with a message
            // field read from the JSON reply.
            if (LoginHelper.handleLoginResult(this.val$context, response, null, null, false)) {
                if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    this.owner.notifySuccess();
                } else {
                    InstanceHolder.showLogin(this.val$context, true);
                }
            } else {
                // If this parse or field lookup throws, the catch below reports -2 instead.
                CoreData.getInstance().getListener().login(-1, new JSONObject(response).getString(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
            }
        } catch (Exception e) {
            int level = Logger.LEVEL;
            // Code -2 carries the exception message for any parse or callback failure.
            CoreData.getInstance().getListener().login(-2, e.getMessage());
        }
        // Runs after success, rejection or a caught exception, as long as a delegate was given.
        if (this.val$delegate != null) {
            this.val$delegate.callback(response);
        }
    }
}
