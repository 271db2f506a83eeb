/*
 * Posts a keyed request for the host BarcodeView's endpoint through ReportManager and turns the
 * JSON reply into toasts, navigation or a display state on the host. The reply's int code picks
 * the branch: -1001 toasts the network error text, 0 completes login and schedules
 * ShowLogoutDialogTask, 1 shows coloured data text, and anything else shows state 3. Once elapsed
 * time since startTime exceeds timeoutMillis, state 2 is shown and the countdown stops. Both run
 * and the callback check host.countdownExecutor first.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestTask implements Runnable {

    final BarcodeView host;
    final String endpoint;
    /**
     * Wall-clock start in epoch milliseconds, compared against System.currentTimeMillis() in the
     * finally block.
     */
    final long startTime;
    final long timeoutMillis;

    RequestTask(BarcodeView host, String endpoint, long timestamp, long timeout) {
        this.host = host;
        this.endpoint = endpoint;
        this.startTime = timestamp;
        this.timeoutMillis = timeout;
    }

    @Override
    public final void run() {
        // Once the host's countdown executor is shut down, no request is sent.
        if (this.host.countdownExecutor.isShutdown()) return;

        ReportManager manager = ReportManager.getInstance();
        Context ctx = this.host.context;
        String ep = this.endpoint;

        Callback callback = new Callback() {
            @Override
            public final void callback(String body) {
                // Replies arriving after the countdown stopped are dropped; this return comes
                // before the try, so the timeout check in finally is skipped too.
                if (RequestTask.this.host.countdownExecutor.isShutdown()) return;

                try {
                    try {
                        JSONObject reply = new JSONObject(body);
                        // The reply code is read under a NativeBridge-resolved key and is -1 when
                        // missing; the string beside it is used only in the fallback branch.
                        int status = reply.optInt(NativeBridge.resolveString(new byte[]{}, new byte[]{}), -1);
                        String errMsg = reply.optString(NativeBridge.resolveString(new byte[]{}, new byte[]{}));

                        if (status == -1001) {
                            ToastUtil.mctoast(RequestTask.this.host.context, RequestTask.this.host.networkErrorText);
                        } else if (status == 0) {
                            try {
                                // Only a true result clears the cache flag, finishes an Activity
                                // host and picks the next step: autoLogin when all three
                                // ReferResolver flags are off, otherwise the bind-info screen.
                                if (AccountHelper.handleLoginResponse(RequestTask.this.host.context, body, null, null, false)) {
                                    CacheStore.setFlag(RequestTask.this.host.context, false);
                                    if (RequestTask.this.host.context != null
                                            && RequestTask.this.host.context instanceof Activity) {
                                        ((Activity) RequestTask.this.host.context).finish();
                                    }
                                    if (!ReferResolver.sandboxMode && !ReferResolver.cacheEnabled && !ReferResolver.crashReportEnabled) {
                                        LoginManager.getInstance().autoLogin();
                                    } else if (RequestTask.this.host.context != null) {
                                        IntentNavigator.startBindInfo(RequestTask.this.host.context, true);
                                    }
                                }
                                // This runs whether or not the login was handled; long arithmetic
                                // avoids int overflow, so 3600 seconds gives a 3,600,000 ms delay
                                // before the logout dialog.
                                long delay = RequestTask.this.host.expireSeconds * 1000L;
                                LoginManager.getInstance().postDelayed(new ShowLogoutDialogTask(), delay);
                                RequestTask.this.host.stopCountdown();
                                if (RequestTask.this.host.context instanceof LoginRegisterActivity
                                        && !((LoginRegisterActivity) RequestTask.this.host.context).isFinishing()) {
                                    ((LoginRegisterActivity) RequestTask.this.host.context).finish();
                                }
                            } catch (Exception ignored) {
                                // failures while handling the login reply are ignored
                            }
                        } else if (status == 1) {
                            JSONObject data = reply.optJSONObject(NativeBridge.resolveString(new byte[]{}, new byte[]{}));
                            // Returning here still runs the finally block, so the timeout check
                            // still applies.
                            if (data == null) return;

                            int dataType = data.optInt(NativeBridge.resolveString(new byte[]{}, new byte[]{}));
                            String displayText = data.optString(NativeBridge.resolveString(new byte[]{}, new byte[]{}));

                            // Types 1 and 2 differ only in the resolved colour; any other type
                            // shows nothing.
                            if (dataType == 1) {
                                SpannableString spannable = new SpannableString(displayText + " " + RequestTask.this.host.endMarker);
                                // Only displayText is coloured, not the space or endMarker: for
                                // "Paid" the span covers indices 0 to 4. A colour string that
                                // cannot be parsed throws IllegalArgumentException, which the
                                // JSONException catch does not take.
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(NativeBridge.resolveString(new byte[]{}, new byte[]{}))), 0, displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                BarcodeView.showState(RequestTask.this.host, 1, spannable);
                            } else if (dataType == 2) {
                                SpannableString spannable = new SpannableString(displayText + " " + RequestTask.this.host.endMarker);
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(NativeBridge.resolveString(new byte[]{}, new byte[]{}))), 0, displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                BarcodeView.showState(RequestTask.this.host, 1, spannable);
                            }
                        } else {
                            // Any other code, including the -1 default for a missing field, shows
                            // state 3 with the error text, toasts it and ends the countdown.
                            BarcodeView.showState(RequestTask.this.host, 3, errMsg);
                            ToastUtil.mctoast(RequestTask.this.host.context, errMsg);
                            RequestTask.this.host.stopCountdown();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the finally block still runs.
                        e.printStackTrace();
                    }
                } finally {
                    // once the time limit has passed, show state 2 with the hours and stop the countdown
                    if (System.currentTimeMillis() - RequestTask.this.startTime > RequestTask.this.timeoutMillis) {
                        // For example, expireSeconds 7200 gives 7200 / 60 / 60 = 2.0 hours, which
                        // is formatted with the resolved pattern and placed into titleFormat.
                        String fullFormat = RequestTask.this.host.titleFormat;
                        DecimalFormat hoursFormat = new DecimalFormat(NativeBridge.resolveString(new byte[]{}, new byte[]{}));
                        BarcodeView.showState(RequestTask.this.host, 2,
                                String.format(fullFormat, hoursFormat.format((double) RequestTask.this.host.expireSeconds / 60.0 / 60.0)));
                        RequestTask.this.host.stopCountdown();
                    }
                }
            }
        };
        manager.postKeyed(ctx, ep, callback);
    }

    /**
     * In this holder idiom the JVM builds INSTANCE on first use of InstanceHolder, with a null
     * host and endpoint and zero times; TimeoutCallback calls into this shared instance.
     */
    static class InstanceHolder {
        static final RequestTask INSTANCE = new RequestTask(null, null, 0, 0);
    }
}
