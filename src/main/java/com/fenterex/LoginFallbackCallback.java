/*
 * Handles a login reply for a given type name and token. Acceptance reports success, or reopens
 * login if an action is pending. A rejection or any exception falls through, marks the user logged
 * out and shows page 1.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;

class LoginFallbackCallback implements Callback {
    final StreamUtils owner;
    final Context val$context;
    final String val$typeName;
    final String val$token;

    LoginFallbackCallback(StreamUtils owner, Context context, String str, String str2) {
        this.owner = owner;
        this.val$context = context;
        this.val$typeName = str;
        this.val$token = str2;
    }

    @Override
    public void callback(String str) {
        try {
            if (LoginHelper.handleLoginResult(this.val$context, str, this.val$typeName, this.val$token, false)) {
                if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    this.owner.notifySuccess();
                } else {
                    InstanceHolder.showLogin(this.val$context, true);
                }
                // This return is what keeps an accepted result away from the logged-out fallback
                // below.
                return;
            }
        } catch (Exception e) {
            int level = Logger.LEVEL;
        }
        // Reached on a false result and on any exception, since the catch does not return.
        LoginStateStore.setLoggedIn(this.val$context, false);
        InstanceHolder.showPage(this.val$context, 1, false);
    }
}
