/*
 * Handles the JSON reply to a login status request made on behalf of a PermissionCheckTask,
 * reaching the screen through that task's activity. It branches on the reply's integer code: 0
 * completes the login through LoginResultHandler and then starts auto-login or bind info, 1
 * schedules the activity's permissionTask again, and any other code or invalid JSON shows a toast
 * and closes the loading dialog.
 */
package com.fenterex.lib.moudle.login.view;

import com.fenterex.BindInfoLauncher;
import com.fenterex.LoginResultHandler;
import com.fenterex.LoginSessionManager;
import com.fenterex.LoginState;
import com.fenterex.SdkOptions;
import com.fenterex.StreamUtils;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements Callback {
    /**
     * Source of the activity whose dialog, handler and flags are used.
     */
    final PermissionCheckTask task;

    LoginResponseCallback(PermissionCheckTask param) {
        this.task = param;
    }

    @Override
    public void callback(String param) {
        // A reply that arrives while the screen is finishing is dropped.
        if (this.task.activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);

            // -1 is used when the code field is missing or not an integer, sending the reply to
            // the default branch.
            int code = json.optInt(NativeBridge.decode(new byte[0], new byte[0]), -1);
            switch (code) {
                case 0:
                    // The dialog is reached through the activity's static accessor each time
                    // rather than being kept here.
                    if (LoginRegisterActivity.getLoadingDialog(this.task.activity).isShowing()) {
                        LoginRegisterActivity.getLoadingDialog(this.task.activity).dismiss();
                    }
                    try {
                        // Only a true result finishes the screen, and exceptions from any later
                        // step are swallowed.
                        if (LoginResultHandler.handleLoginResponse(this.task.activity, param, null, null, false)) {
                            LoginState.setLoggedIn(this.task.activity, false);
                            LoginRegisterActivity.getLoadingDialog(this.task.activity).dismiss();
                            this.task.activity.finish();
                            //自动登录
                            if (!SdkOptions.sandboxMode
                                    && !SdkOptions.cacheEnabled
                                    && !SdkOptions.crashReportEnabled) {
                                StreamUtils.getInstance().autoLogin();
                            } else {
                                BindInfoLauncher.startBindInfo(this.task.activity, true);
                            }
                            // Silent mode also releases the LoginSessionManager session.
                            if (this.task.activity.silentMode) {
                                LoginSessionManager.getInstance().release();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case 1:
                    // retryCount is only read here, so the limit of 4 relies on LoginPollTask.run
                    // raising it; below 4 the task is reposted after 2000 ms and showOnStart is
                    // left unchanged.
                    if (this.task.activity.retryCount < 4) {
                        this.task.activity.handler.postDelayed(this.task.activity.permissionTask, 2000L);
                        return;
                    }
                    LoginRegisterActivity.getLoadingDialog(this.task.activity).dismiss();
                    ToastUtil.toast(this.task.activity, NativeBridge.decode(new byte[0], new byte[0]));
                    break;
                default:
                    // Shows the reply's message field, or a fallback text when it is absent.
                    ToastUtil.mctoast(this.task.activity, json.optString(NativeBridge.decode(new byte[0], new byte[0]), NativeBridge.decode(new byte[0], new byte[0])));

                    if (LoginRegisterActivity.getLoadingDialog(this.task.activity).isShowing())
                        LoginRegisterActivity.getLoadingDialog(this.task.activity).dismiss();
                    break;
            }
        } catch (JSONException e) {
            ToastUtil.mctoast(this.task.activity, NativeBridge.decode(new byte[0], new byte[0]) + e.getMessage());
            LoginRegisterActivity.getLoadingDialog(this.task.activity).dismiss();
        }
        // Cleared after every handled reply, including errors, but not on retry.
        this.task.activity.showOnStart = false;
    }
}
