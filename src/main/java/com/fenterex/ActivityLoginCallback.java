/*
 * Handles the server reply to a token login made from the login screen. When
 * LoginHelper.handleLoginResult accepts the reply, it switches the given activity to page 3, or,
 * if there is no activity, either reports success or reopens login depending on the PendingActions
 * flags. It then posts the owner with zero delay.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.Logger;

class ActivityLoginCallback implements Callback {
    final StreamUtils owner;
    final Context val$context;
    final String val$token;
    final LoginRegisterActivity val$activity;

    ActivityLoginCallback(StreamUtils owner, Context context, String str, LoginRegisterActivity loginRegisterActivity) {
        this.owner = owner;
        this.val$context = context;
        this.val$token = str;
        this.val$activity = loginRegisterActivity;
    }

    @Override
    public void callback(String str) {
        try {
            // The token goes in the fourth argument and the final flag is true here, unlike the
            // sibling callbacks. A false result skips everything below.
            if (LoginHelper.handleLoginResult(this.val$context, str, null, this.val$token, true)) {
                if (this.val$activity != null) {
                    this.val$activity.showPage(3, 0);
                    // Silent mode also runs the post-login handler after the page switch.
                    if (this.val$activity.isSilentMode()) {
                        PostLoginHandler.getInstance().onLoginFinished();
                    }
                } else if (!PendingActions.pendingShow && !PendingActions.pendingExit && !PendingActions.pendingRestart) {
                    StreamUtils.getInstance().notifySuccess();
                } else {
                    InstanceHolder.showLogin(CoreData.getInstance().getContext(), true);
                }
                // Runs after every accepted result, whichever branch above was taken.
                StreamUtils.postDelayed(this.owner, 0L);
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so a failed reply leaves the screen as it was.
            int level = Logger.LEVEL;
        }
    }
}
