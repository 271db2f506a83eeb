/*
 * Runs one HTTP request on the I/O executor and hands its result string back on the main thread,
 * showing an optional loading dialog only if the request takes longer than 800 ms. startRequest
 * turns the type string into a method code and queues a task, and run sends the request through
 * StringDecoder.sendRequest and maps the response status to a result. Statuses -11 and -12 may
 * re-run the same task against a rewritten URL. deliverResult cancels or dismisses the dialog,
 * then calls the callback. Error results are JSON strings built by buildResultJson with negative
 * codes.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求任务
 * 
 * Network request task for handling HTTP requests
 */
public class NetworkRequestTask implements Runnable {
    /**
     * Either 0 or 1, chosen by startRequest from the type string.
     */
    private final int httpMethod;
    private final int requestCode;
    /**
     * Not final because a retry may rewrite one entry and re-run with the new text.
     */
    private String jsonParams;
    @Nullable
    private Dialog loadingDialog;
    /**
     * Replaced by the rewritten URL on retry; a null value makes run deliver a -1002 error without
     * sending anything.
     */
    private String url;
    @Nullable
    private final Callback callback;
    /**
     * Kept so deliverResult can cancel a show that has not fired yet; stays null when no dialog
     * was scheduled.
     */
    @Nullable
    private Runnable showDialogRunnable;

    private NetworkRequestTask(String jsonParams, @Nullable Dialog dialog, int httpMethod, int requestCode, String url, @Nullable Callback callback) {
        this.jsonParams = jsonParams;
        this.loadingDialog = dialog;
        this.callback = callback;
        this.httpMethod = httpMethod;
        this.requestCode = requestCode;
        this.url = url;
        scheduleShowDialog();
    }

    private void scheduleShowDialog() {
        // Nothing is scheduled when there is no dialog, it is already visible, or its host
        // activity is finishing.
        if (this.loadingDialog == null || this.loadingDialog.isShowing() || findActivity(this.loadingDialog.getContext()).isFinishing()) {
            return;
        }
        this.showDialogRunnable = () -> showDialog();
        // The 800 ms delay keeps fast requests from flashing the dialog; deliverResult removes
        // this runnable if the result arrives first.
        TaskExecutor.getMainThreadExecutor().postDelayed(this.showDialogRunnable, 800);
    }

    private void showDialog() {
        // Registered under the host activity's class; deliverResult unregisters it with the same
        // class and dialog.
        ActivityRegistry.getInstance().register(findActivity(this.loadingDialog.getContext()).getClass(), this.loadingDialog);
        this.loadingDialog.show();
    }

    public static void startRequest(String type, int requestCode, String url, @NonNull String jsonParams, @Nullable Dialog dialog, @Nullable final Callback callback) {
        int method;
        // The first decoded string gives method 0 and the second gives method 1.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
            method = 0;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
            method = 1;
        } else {
            // An unrecognised type creates no task, so no dialog is scheduled; the caller still
            // gets a -1002 result on the main thread.
            if (callback != null) {
                TaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(NetworkRequestTask.buildResultJson(-1002, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                });
            }
            return;
        }
        TaskExecutor.getIoExecutor().execute(new NetworkRequestTask(jsonParams, dialog, method, requestCode, url, callback));
    }

    /**
     * Every error result in this class is built here, covering -1001, -1002 and -5002, with the
     * code and message filled into a decoded format string.
     */
    public static String buildResultJson(int errorCode, String errorMsg) {
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(errorCode), errorMsg);
    }

    @Override
    public void run() {
        if (this.url == null) {
            deliverResult(buildResultJson(-1002, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        int logLevel = Logger.LEVEL;
        // The response must be JSON with an integer status field; a missing field or bad JSON
        // lands in the JSONException handler.
        StringDecoder.sendRequest(this.httpMethod, this.requestCode, this.url, this.jsonParams, new Callback() {
            @Override
            public void callback(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String finalResult;
                    switch (jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        case 200:
                            // On 200 only one string field of the response is delivered, not the
                            // whole object.
                            finalResult = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        case -11:
                        case -12:
                            // Retry once with the rewritten URL while an activity is still available
                            String errMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            // A retry needs both a rewritten URL from RuleCache and a live,
                            // non-finishing activity in CoreData; otherwise the status becomes
                            // -1001.
                            String replacedUrl = RuleCache.applyRules(NetworkRequestTask.this.url);
                            if (replacedUrl != null && CoreData.getInstance().getActivity() != null && !CoreData.getInstance().getActivity().isFinishing()) {
                                // If the params carry a certain key, its value becomes the new
                                // URL's scheme, a separator and its host. A parse failure is
                                // ignored and the params go out unchanged.
                                if (!TextUtils.isEmpty(NetworkRequestTask.this.jsonParams)) {
                                    try {
                                        JSONObject paramsJson = new JSONObject(NetworkRequestTask.this.jsonParams);
                                        if (paramsJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            Uri uri = Uri.parse(replacedUrl);
                                            paramsJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.getScheme() + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri.getHost());
                                            NetworkRequestTask.this.jsonParams = paramsJson.toString();
                                        }
                                    } catch (JSONException | NullPointerException e) {
                                    }
                                }
                                NetworkRequestTask.this.url = replacedUrl;
                                // run starts a new request on this same task, and the return skips
                                // delivery here. Only the final attempt's result reaches
                                // deliverResult, so the callback fires once per chain.
                                NetworkRequestTask.this.run();
                                return;
                            }
                            // Carries the server's message, or an empty string when it sent none.
                            finalResult = NetworkRequestTask.buildResultJson(-1001, errMsg);
                            break;
                        default:
                            // Any other status passes the response through with one field removed.
                            jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            finalResult = jsonObject.toString();
                            break;
                    }
                    NetworkRequestTask.this.deliverResult(finalResult);
                } catch (JSONException e2) {
                    // The caller gets -1002 with the parser's message, and the URL and stack trace
                    // go to CrashReporter.
                    NetworkRequestTask.this.deliverResult(NetworkRequestTask.buildResultJson(-1002, e2.getMessage()));
                    CrashReporter.getInstance().report(CoreData.getInstance().getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkRequestTask.this.url, Log.getStackTraceString(e2));
                } finally {
                    int logLevel = Logger.LEVEL;
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null for a null context or
     * a chain with no Activity.
     */
    public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public void deliverResult(final String finalResult) {
        // Stops a dialog from appearing after the result has already arrived.
        if (this.showDialogRunnable != null) {
            TaskExecutor.getMainThreadExecutor().removeCallbacks(this.showDialogRunnable);
        }
        TaskExecutor.getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String finalMessage;
                if (NetworkRequestTask.this.loadingDialog != null) {
                    Activity activity;
                    // Dismissed only while showing and while the host activity is still alive. The
                    // field is cleared either way, so the task keeps no dialog reference.
                    if (NetworkRequestTask.this.loadingDialog.isShowing() && !(activity = NetworkRequestTask.this.findActivity(NetworkRequestTask.this.loadingDialog.getContext())).isFinishing()) {
                        ActivityRegistry.getInstance().unregister(activity.getClass(), NetworkRequestTask.this.loadingDialog);
                        NetworkRequestTask.this.loadingDialog.dismiss();
                    }
                    NetworkRequestTask.this.loadingDialog = null;
                }
                if (NetworkRequestTask.this.callback != null) {
                    // A null or empty result is reported and replaced by a -5002 error, so the
                    // callback always receives a non-empty string.
                    if (finalResult == null || finalResult.length() == 0) {
                        CrashReporter.getInstance().report(AppRuntime.getInstance().getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkRequestTask.this.url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        finalMessage = NetworkRequestTask.buildResultJson(-5002, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        finalMessage = finalResult;
                    }
                    NetworkRequestTask.this.callback.callback(finalMessage);
                }
            }
        });
    }
}
