/*
 * Sends one action event for a URL when run and turns the JSON reply into changes on the owning
 * VerifyCodeView. A numeric code in the reply picks the outcome: a toast, a colored status line,
 * an error state that stops the countdown, or, on success, session handling plus a delayed dialog
 * that offers logout. Every reply that reaches the callback while the owner's timer is live also
 * gets a time check, which moves the view to state 2 once the run has outlasted its allowed
 * duration.
 */
package com.fenterex;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.strings.StringDecoder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class TimedRequestTask implements Runnable {
    /**
     * Shared view; its timer, context, message texts, remainingSeconds and stopCountdown are all
     * read or called from the callback.
     */
    final VerifyCodeView owner;
    final String url;
    /**
     * Compared with System.currentTimeMillis() in the finally block, so it must be an
     * epoch-millisecond value taken when the countdown began.
     */
    final long startTime;
    final long timeoutMillis;

    TimedRequestTask(VerifyCodeView view, String url, long startTime, long timeoutMillis) {
        this.owner = view;
        this.url = url;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        // Skips the request entirely once the owner's timer has been shut down.
        if (!this.owner.timer.isShutdown()) {
            SdkAnalytics.getInstance().sendActionEvent(this.owner.context, this.url, new Callback() {
                @Override
                public void callback(final String str) {
                    // Checked again because the reply arrives later and the timer may have been
                    // shut down while the request was in flight.
                    if (!TimedRequestTask.this.owner.timer.isShutdown()) {
                        try {
                            JSONObject jSONObject;
                            try {
                                jSONObject = new JSONObject(str);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                // This return is inside the outer try, so the elapsed-time check
                                // in the finally block still runs for unparseable replies.
                                return;
                            }
                            // A missing code yields -1, which is not -1001, 0 or 1, so it lands in
                            // the default branch as an error.
                            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[0], new byte[0]), -1);
                            String optString = jSONObject.optString(StringDecoder.decode(new byte[0], new byte[0]));
                            // This code only shows expiredMessage; the countdown keeps running.
                            if (optInt == -1001) {
                                ToastUtil.mctoast(TimedRequestTask.this.owner.context, TimedRequestTask.this.owner.expiredMessage);
                            } else if (optInt != 0) {
                                switch (optInt) {
                                    case 1:
                                        // Only sub-status values 1 and 2 change the view, and both
                                        // build the same text; any other value, or a missing
                                        // nested object, leaves the view as it was.
                                        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(new byte[0], new byte[0]));
                                        if (optJSONObject != null) {
                                            int optInt2 = optJSONObject.optInt(StringDecoder.decode(new byte[0], new byte[0]));
                                            String optString2 = optJSONObject.optString(StringDecoder.decode(new byte[0], new byte[0]));
                                            SpannableString spannableString;
                                            if (optInt2 == 1) {
                                                spannableString = new SpannableString(optString2 + " " + TimedRequestTask.this.owner.expiredSuffix);
                                                // The color covers only the characters of
                                                // optString2, not the space and suffix; for "abc"
                                                // the span is 0 to 3. 33 is
                                                // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[0], new byte[0]))), 0, optString2.length(), 33);
                                                VerifyCodeView.updateState(TimedRequestTask.this.owner, 1, spannableString);
                                                break;
                                            } else if (optInt2 == 2) {
                                                spannableString = new SpannableString(optString2 + " " + TimedRequestTask.this.owner.expiredSuffix);
                                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[0], new byte[0]))), 0, optString2.length(), 33);
                                                VerifyCodeView.updateState(TimedRequestTask.this.owner, 1, spannableString);
                                                break;
                                            }
                                        }
                                        break;
                                    default:
                                        // Any other nonzero code is treated as final: error state
                                        // 3 with the server message, a toast, and the countdown
                                        // stopped.
                                        VerifyCodeView.updateState(TimedRequestTask.this.owner, 3, optString);
                                        ToastUtil.mctoast(TimedRequestTask.this.owner.context, optString);
                                        TimedRequestTask.this.owner.stopCountdown();
                                        break;
                                }
                            } else {
                                try {
                                    // When the handler returns true, the privacy flag is cleared
                                    // and the Activity context is finished. Then either the
                                    // bind-info screen opens, if any of the three ReferResolver
                                    // flags is set, or the login state is rechecked.
                                    if (ErrorHandler.handleResponse(TimedRequestTask.this.owner.context, str, null, null, false)) {
                                        AppPrefs.setPrivacyAccepted(TimedRequestTask.this.owner.context, false);
                                        if (!(TimedRequestTask.this.owner.context == null || !(TimedRequestTask.this.owner.context instanceof Activity))) {
                                            ((Activity) TimedRequestTask.this.owner.context).finish();
                                        }
                                        if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin) {
                                            if (TimedRequestTask.this.owner.context != null) {
                                                AuthNavigator.openBindInfoSimple(TimedRequestTask.this.owner.context, true);
                                            }
                                        } else {
                                            AuthSessionManager.getInstance().checkLoginState();
                                        }
                                    }
                                    // The delay is remainingSeconds times 1000L; the long literal
                                    // keeps the product from overflowing int, so 30 seconds
                                    // becomes 30000 ms.
                                    AuthSessionManager.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The Activity is looked up when the delay ends, not
                                            // now, so the dialog appears on whatever Activity is
                                            // current then, and only if that one is not finishing.
                                            final Activity activity = CoreData.getInstance().getActivity();
                                            if (activity != null && !activity.isFinishing()) {
                                                // Gravity 17 is Gravity.CENTER. The single button
                                                // dismisses the dialog and logs out through LSCore
                                                // using the same Activity.
                                                new MessageDialog(activity).buildLayout().withTitle(ResourceHelper.getString2(activity, StringDecoder.decode(new byte[0], new byte[0]))).withMessage(ResourceHelper.getString2(activity, StringDecoder.decode(new byte[0], new byte[0]))).withMessageGravity(17).withButtonText(ResourceHelper.getString2(activity, StringDecoder.decode(new byte[0], new byte[0]))).withListener(new MessageDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onButtonClick(MessageDialog messageDialog) {
                                                        messageDialog.dismiss();
                                                        LSCore.getInstance().logout(activity);
                                                    }
                                                }).show();
                                            }
                                        }
                                    }, TimedRequestTask.this.owner.remainingSeconds * 1000L);
                                    // Stopped after the dialog is scheduled; the delay was already
                                    // computed from remainingSeconds, so stopping does not change
                                    // it.
                                    TimedRequestTask.this.owner.stopCountdown();
                                    // The one-key login page is closed only when the context is a
                                    // LoginRegisterActivity whose flag is set.
                                    if ((TimedRequestTask.this.owner.context instanceof LoginRegisterActivity) && ((LoginRegisterActivity) TimedRequestTask.this.owner.context).isFlagSet()) {
                                        OneKeyLoginManager.getInstance().quitLoginPage();
                                    }
                                } catch (Exception e) {
                                    // Failures while handling a successful response are ignored
                                    int logLevel = Logger.LEVEL;
                                }
                            }
                        } finally {
                            // This runs for every path after the second shutdown check, including
                            // parse failures and branches that return. Once elapsed time exceeds
                            // timeoutMillis, the view gets state 2 with remainingSeconds shown in
                            // hours (5400 s gives 1.5 before formatting), and the countdown stops.
                            if (System.currentTimeMillis() - TimedRequestTask.this.startTime > TimedRequestTask.this.timeoutMillis) {
                                VerifyCodeView.updateState(TimedRequestTask.this.owner, 2, String.format(TimedRequestTask.this.owner.countdownFormat, new Object[]{new DecimalFormat(StringDecoder.decode(new byte[0], new byte[0])).format(((double) TimedRequestTask.this.owner.remainingSeconds) / 60.0d / 60.0d)}));
                                TimedRequestTask.this.owner.stopCountdown();
                            }
                        }
                    }
                }
            });
        }
    }
}
