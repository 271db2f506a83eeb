/*
 * Runs one HTTP request per task on the IO executor while a progress dialog waits to appear on the
 * main thread. request() maps the method string to type 0 or 1, builds the task and submits it;
 * building the task already schedules the dialog. run() hands the url and body to HttpHelper and
 * parses the JSON reply: codes -11 and -12 switch the url to UrlRouter's next host and run again,
 * code 200 yields one field of the reply, and any other code yields the reply with one field
 * removed. Results reach the caller through onResult, which cancels the pending show and dismisses
 * the dialog on the main thread before calling back.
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
import com.nativebridge.NativeBridge;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadingRequestTask implements Runnable {
    /**
     * Only 0 or 1, as chosen by request() from the method string.
     */
    private final int methodType;
    private final int requestCode;
    /**
     * Not final because a retry replaces it with the next host.
     */
    private String url;
    /**
     * Request body for HttpHelper; a retry may rewrite one field in it.
     */
    public String extraJson;
    @Nullable
    private Dialog progressDialog;
    @Nullable
    private final Callback resultCallback;
    @Nullable
    private Runnable pendingShow;

    /**
     * The show delay starts here, at construction, not when the IO executor starts running the
     * task.
     */
    private LoadingRequestTask(String extraJson, @Nullable MessageDialog messageDialog, int methodType, int requestCode, String url, @Nullable Callback callback) {
        this.extraJson = extraJson;
        this.progressDialog = messageDialog;
        this.resultCallback = callback;
        this.methodType = methodType;
        this.requestCode = requestCode;
        this.url = url;
        scheduleShow();
    }

    // Shows the dialog only if the request has not finished within 800 ms.
    private void scheduleShow() {
        Dialog dialog = this.progressDialog;
        // No dialog, or one already on screen, means nothing to schedule, so no second show is
        // queued.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        if (findActivity(this.progressDialog.getContext()).isFinishing()) {
            return;
        }
        LoadingRequestTask task =  LoadingRequestTask.this;
        this.pendingShow = () -> task.showDialog();
        BackgroundExecutor.getMainExecutor().executeDelayed(this.pendingShow, 800);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity; returns
     * null for a null context or a chain that ends in a non-Activity.
     */
    public static Activity findActivity(Context context) {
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

    /**
     * Codes in use are -1001 (no host left to retry), -1002 (no url or unparsable reply) and -5002
     * (empty result).
     */
    public static String buildErrorJson(int code, String message) {
        return String.format(Locale.CHINA, NativeBridge.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}), Integer.valueOf(code), message);
    }

    private void showDialog() {
        // Registers the dialog under its activity's class, the same key onResult uses to remove
        // it.
        DialogManager.getInstance().addDialog(findActivity(this.progressDialog.getContext()).getClass(), this.progressDialog);
        this.progressDialog.show();
    }

    public static void request(String method, int requestCode, String url, @NonNull String textJson, @Nullable MessageDialog dialog, @Nullable Callback callback) {
        int methodType;
        Executor executor;
        // An unrecognised method creates no task; only a non-null callback hears about it, through
        // CallbackErrorTask on the main executor.
        if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(method)) {
            methodType = 0;
        } else if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(method)) {
            methodType = 1;
        } else {
            if (callback != null) {
                BackgroundExecutor.getMainExecutor().execute(new CallbackErrorTask(callback));
                return;
            }
            return;
        }

        executor = BackgroundExecutor.getIoExecutor();
        LoadingRequestTask task = new LoadingRequestTask(textJson, dialog, methodType, requestCode, url, callback);
        ((ThreadPoolExecutor) executor).execute(task);
    }

    @Override
    public final void run() {
        if (this.url == null) {
            // Fails at once without any network call.
            onResult(buildErrorJson(-1002, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else {
            String extra = this.extraJson;
            HttpHelper.request(this.methodType, this.requestCode, this.url, extra, new Callback() {
                @Override
                public final void callback(String response) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int code = responseJson.getInt(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        if (code == -11 || code == -12) {
                            // Retry against the next host while the app is still in the foreground.
                            String message = responseJson.optString(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
                            String nextHost = UrlRouter.nextHost(LoadingRequestTask.this.url);
                            // Gives up with -1001 and the server's message when UrlRouter has no
                            // further host or there is no live, unfinished activity.
                            if (nextHost == null || CoreData.getInstance().getActivity() == null || CoreData.getInstance().getActivity().isFinishing()) {
                                LoadingRequestTask.this.onResult(LoadingRequestTask.buildErrorJson(-1001, message));
                                return;
                            }
                            if (!TextUtils.isEmpty(LoadingRequestTask.this.extraJson)) {
                                try {
                                    JSONObject extraObject = new JSONObject(LoadingRequestTask.this.extraJson);
                                    // Only when the body already has this field is it rewritten to
                                    // the new host's scheme, separator and host; a parse failure
                                    // leaves extraJson as it was.
                                    if (extraObject.has(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                                        Uri uri = Uri.parse(nextHost);
                                        extraObject.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), uri.getScheme() + NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + uri.getHost());
                                        LoadingRequestTask.this.extraJson = extraObject.toString();
                                    }
                                } catch (JSONException | NullPointerException ignored) {
                                }
                            }
                            LoadingRequestTask.this.url = nextHost;
                            // Reruns this same task on the current thread, so the dialog and
                            // pendingShow carry over. Example: url A replies -11, nextHost gives
                            // B, run() posts to B; if B replies -12 and nextHost returns null, the
                            // caller gets -1001.
                            LoadingRequestTask.this.run();
                            return;
                        }
                        if (code == 200) {
                            LoadingRequestTask.this.onResult(responseJson.getString(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                        } else {
                            responseJson.remove(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                            LoadingRequestTask.this.onResult(responseJson.toString());
                        }
                    } catch (JSONException e) {
                        // An unparsable reply yields -1002 with the parser's message and is
                        // reported along with the url that produced it.
                        LoadingRequestTask.this.onResult(LoadingRequestTask.buildErrorJson(-1002, e.getMessage()));
                        CrashReporter.getInstance().report(CoreData.getInstance().getContext(), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LoadingRequestTask.this.url, Log.getStackTraceString(e));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            });
        }
    }

    /**
     * Callable from any thread; cancelling pendingShow means a result that arrives within the
     * delay never shows the dialog.
     */
    public final void onResult(String result) {
        Runnable runnable = this.pendingShow;
        if (runnable != null) {
            BackgroundExecutor.getMainExecutor().cancel(runnable);
        }
        BackgroundExecutor.getMainExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                if (LoadingRequestTask.this.progressDialog != null) {
                    if (LoadingRequestTask.this.progressDialog.isShowing()) {
                        final Activity activityRuntime = LoadingRequestTask.findActivity(LoadingRequestTask.this.progressDialog.getContext());
                        // A finishing activity skips removal and dismissal, but the dialog
                        // reference is still cleared below.
                        if (!activityRuntime.isFinishing()) {
                            DialogManager dialogManager = DialogManager.getInstance();
                            dialogManager.removeDialog(activityRuntime.getClass(), LoadingRequestTask.this.progressDialog);
                            LoadingRequestTask.this.progressDialog.dismiss();
                        }
                    }
                    // Cleared in every case so a later onResult on this task skips dialog
                    // handling.
                    LoadingRequestTask.this.progressDialog = null;
                }
                if (LoadingRequestTask.this.resultCallback != null) {
                    String payload = result;
                    // An empty or null result is reported and replaced with a -5002 error, so the
                    // callback never receives an empty payload.
                    if (payload == null || payload.length() == 0) {
                        CrashReporter.getInstance().report(ActivityCallbackHost.getInstance().getContext(), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LoadingRequestTask.this.url, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        payload = LoadingRequestTask.buildErrorJson(-5002, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    }
                    LoadingRequestTask.this.resultCallback.callback(payload);
                }
            }
        });
    }
}
