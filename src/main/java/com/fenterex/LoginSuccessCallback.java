/*
 * Processes a login reply that carries a type name and token. When LoginHelper accepts it, an
 * optional login activity is finished, with the post-login handler also run in silent mode. The
 * owner is then told of success, unless a pending show, exit or restart flag sends the user back
 * to login.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.Logger;

class LoginSuccessCallback implements Callback {
    final StreamUtils owner;
    final Context val$context;
    final String val$typeName;
    final String val$token;
    final LoginRegisterActivity val$activity;

    LoginSuccessCallback(StreamUtils owner, Context context, String str, String str2, LoginRegisterActivity loginRegisterActivity) {
        this.owner = owner;
        this.val$context = context;
        this.val$typeName = str;
        this.val$token = str2;
        this.val$activity = loginRegisterActivity;
    }

    @Override
    public void callback(String str) {
        try {
            if (LoginHelper.handleLoginResult(this.val$context, str, this.val$typeName, this.val$token, false)) {
                // The activity may be null. Then finishing is skipped, but the success or re-login
                // step below still runs.
                if (this.val$activity != null) {
                    this.val$activity.finish();
                    if (this.val$activity.isSilentMode()) {
                        PostLoginHandler.getInstance().onLoginFinished();
                    }
                }
                // This check runs whether or not an activity was supplied.
                if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    this.owner.notifySuccess();
                } else {
                    InstanceHolder.showLogin(this.val$context, true);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so a rejected or failed reply has no further effect.
            int level = Logger.LEVEL;
        }
    }
}
