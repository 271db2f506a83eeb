/*
 * Runs one polling round for the login/register screen: it raises the activity's retryCount, posts
 * the activity's statusText through ReportManager.postKeyed, and acts on the integer code in the
 * JSON reply. Code 0 passes the reply to AccountHelper.handleLoginResponse and, if that returns
 * true, closes the screen and goes on to auto-login or bind info. Code 1 reposts the activity's
 * permissionTask while retryCount is below 4, and any other code or an unparsable reply shows a
 * toast. The task and its callback share the activity's retryCount, loadingDialog, handler,
 * silentMode and showOnStart.
 */
package com.fenterex.lib.moudle.login.view;

import com.fenterex.AccountHelper;
import com.fenterex.AuthHost;
import com.fenterex.CacheStore;
import com.fenterex.IntentNavigator;
import com.fenterex.LoginManager;
import com.fenterex.ReferResolver;
import com.fenterex.ReportManager;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginPollTask
        implements Runnable {
    /**
     * Screen whose fields this task and its callback read and change; held for the task's
     * lifetime.
     */
    final LoginRegisterActivity activity;

    LoginPollTask(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // No request is sent for a screen that is closing, so no reply has to be handled for it.
        if (this.activity.isFinishing()) {
            return;
        }
        // Raised before the request so the callback's limit check counts this attempt; from 0, the
        // first run makes it 1.
        this.activity.retryCount++;

        ReportManager.getInstance().postKeyed(this.activity, this.activity.statusText, new Callback() {

            @Override
            public final void callback(String response) {
                // The reply can arrive after the screen began closing, so the check is repeated
                // here.
                if (LoginPollTask.this.activity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);

                    // A missing or non-integer code field gives -1, which falls to the default
                    // branch.
                    int code = json.optInt(NativeBridge.decode(new byte[0], new byte[0]), -1);
                    switch (code) {
                        case 0:
                            // The isShowing guard leaves an already closed dialog alone.
                            if (LoginPollTask.this.activity.loadingDialog.isShowing()) {
                                LoginPollTask.this.activity.loadingDialog.dismiss();
                            }
                            try {
                                // Only a true result finishes the screen; on false the screen
                                // stays open with the dialog gone, and any exception is swallowed,
                                // skipping the remaining steps.
                                if (AccountHelper.handleLoginResponse(LoginPollTask.this.activity, response, null, null, false)) {
                                    CacheStore.setFlag(LoginPollTask.this.activity, false);
                                    LoginPollTask.this.activity.loadingDialog.dismiss();
                                    LoginPollTask.this.activity.finish();
                                    //自动登录
                                    if (!ReferResolver.sandboxMode
                                            && !ReferResolver.cacheEnabled
                                            && !ReferResolver.crashReportEnabled) {
                                        LoginManager.getInstance().autoLogin();
                                    } else {
                                        IntentNavigator.startBindInfo(LoginPollTask.this.activity, true);
                                    }
                                    // In silent mode the host login page is also quit after the
                                    // activity finishes.
                                    if (LoginPollTask.this.activity.silentMode) {
                                        AuthHost.getInstance().quitLoginPage();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            break;
                        case 1:
                            // If run has just raised retryCount from 2 to 3, this posts
                            // permissionTask after 2000 ms and returns before showOnStart is
                            // cleared; once retryCount reaches 4, the dialog is closed and a toast
                            // is shown.
                            if (LoginPollTask.this.activity.retryCount < 4) {
                                LoginPollTask.this.activity.handler.postDelayed(LoginPollTask.this.activity.permissionTask, 2000L);
                                return;
                            }
                            LoginPollTask.this.activity.loadingDialog.dismiss();
                            ToastUtil.toast(LoginPollTask.this.activity, NativeBridge.decode(new byte[0], new byte[0]));
                            break;
                        default:
                            // Shows the reply's message field, or a fallback text when the field
                            // is absent.
                            ToastUtil.mctoast(LoginPollTask.this.activity, json.optString(NativeBridge.decode(new byte[0], new byte[0]), NativeBridge.decode(new byte[0], new byte[0])));

                            if (LoginPollTask.this.activity.loadingDialog.isShowing())
                                LoginPollTask.this.activity.loadingDialog.dismiss();
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON shows a toast with the parse error's message
                    // appended and closes the dialog.
                    ToastUtil.mctoast(LoginPollTask.this.activity, NativeBridge.decode(new byte[0], new byte[0]) + e.getMessage());
                    LoginPollTask.this.activity.loadingDialog.dismiss();
                }

                // Reached on every path except the retry return and the finishing return, so
                // showOnStart stays set while polling goes on.
                LoginPollTask.this.activity.showOnStart = false;
            }
        });
    }
}
