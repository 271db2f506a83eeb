/*
 * Completes a login started from the login activity, with the token as the third argument. On
 * acceptance it finishes the activity and runs the post-login handler in silent mode. It then
 * either notifies the owner of success or reopens login when a show, exit or restart action is
 * pending.
 */
package com.fenterex;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.Logger;

class FinishActivityCallback implements Callback {
    final StreamUtils owner;
    final LoginRegisterActivity val$activity;
    final String val$token;

    FinishActivityCallback(StreamUtils owner, LoginRegisterActivity loginRegisterActivity, String str) {
        this.owner = owner;
        this.val$activity = loginRegisterActivity;
        this.val$token = str;
    }

    @Override
    public void callback(String str) {
        try {
            // The fourth argument is null here, and a rejected result does nothing further.
            if (LoginHelper.handleLoginResult(this.val$activity, str, this.val$token, null, false)) {
                // The activity is used without a null check, so callers must pass one.
                this.val$activity.finish();
                if (this.val$activity.isSilentMode()) {
                    PostLoginHandler.getInstance().onLoginFinished();
                }
                if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    this.owner.notifySuccess();
                } else {
                    InstanceHolder.showLogin(this.val$activity, true);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed with no user-visible effect.
            int level = Logger.LEVEL;
        }
    }
}
