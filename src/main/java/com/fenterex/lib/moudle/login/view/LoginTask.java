/*
 * Sends the activity's mobile text through SdkAnalytics.sendActionEvent and handles the JSON reply
 * in its callback. The task shares state with its LoginRegisterActivity: it raises loadingCount on
 * each run, uses loadingDialog and uiHandler, and clears showLoading. An integer status in the
 * reply picks the branch. Status 1 waits again or gives up, status 0 hands the reply to
 * ErrorHandler and on success finishes the activity and routes onward, and any other status shows
 * a message taken from the reply.
 */
package com.fenterex.lib.moudle.login.view;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.ReferResolver;
import com.fenterex.SdkAnalytics;
import com.fenterex.OneKeyLoginManager;
import com.fenterex.LoginManager2;
import com.fenterex.ActivityLauncher;
import com.fenterex.AppPrefs;
import com.fenterex.ErrorHandler;
import com.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask implements Runnable {

    /**
     * The activity is held, not copied, so every field change below is visible to it and to other
     * tasks that use it.
     */
    final LoginRegisterActivity activity;

    LoginTask(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        // Nothing here resets this counter, so it counts runs. The first run makes it 1.
        activity.loadingCount++;

        SdkAnalytics.getInstance().sendActionEvent(activity, activity.mobileText, new Callback() {
            @Override
            public void callback(String result) {
                // The reply can arrive after the activity has closed. Returning here keeps the
                // dialog and handler untouched.
                if (activity.isFinishing()) return;

                try {
                    JSONObject jresult = new JSONObject(result);
                    // The -1 default sends a missing or non-integer status to the default branch.
                    switch (jresult.optInt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), -1)) {
                        case 1:
                            // 未完成时最多重试4次，每次间隔2秒
                            if (activity.loadingCount < 4) {
                                // On runs one to three the count is 1, 2 or 3, so this posts
                                // hideLoadingTask after 2000 ms. The run that makes it 4 takes the
                                // else branch.
                                activity.uiHandler.postDelayed(activity.hideLoadingTask, 2000L);
                                return;
                            } else {
                                activity.loadingDialog.dismiss();
                                ToastUtil.toast(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                            }
                            break;
                        case 0:
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }

                            try {
                                // The privacy flag is cleared and the activity finished only when
                                // handleResponse returns true.
                                if (ErrorHandler.handleResponse(activity, result, null, null, false)) {
                                    AppPrefs.setPrivacyAccepted(activity, false);
                                    activity.loadingDialog.dismiss();
                                    activity.finish();

                                    // If all three flags are false, checkLoginState runs. If any
                                    // flag is true, openBindInfoSimple runs instead.
                                    if (!ReferResolver.testMode && !ReferResolver.adsEnabled &&
                                            !ReferResolver.autoLogin) {
                                        LoginManager2.getInstance().checkLoginState();
                                    } else {
                                        ActivityLauncher.openBindInfoSimple(activity, true);
                                    }

                                    if (activity.quitOnSuccess) {
                                        OneKeyLoginManager.getInstance().quitLoginPage();
                                    }
                                }
                            } catch (Exception e) {
                                int logLevel = Logger.LEVEL;
                            }
                            break;
                        default:
                            // The reply's message field is shown, with a fixed fallback when it is
                            // absent.
                            ToastUtil.mctoast(activity,
                                    jresult.optString(StringDecoder.decodeString(new byte[]{}, new byte[]{}),
                                    StringDecoder.decodeString(new byte[]{}, new byte[]{})));
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    int logLevel = Logger.LEVEL;
                    // On a parse failure the toast shows the exception message after a fixed
                    // prefix.
                    ToastUtil.mctoast(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}) + e.getMessage());
                    activity.loadingDialog.dismiss();
                }

                // This runs after every path except the early return in status 1, including a
                // parse error.
                activity.showLoading = false;
            }
        });
    }
}
