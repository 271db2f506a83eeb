/*
 * execute3 turns a uri string into request mode 0 or 1 by comparing it with two fixed values,
 * ignores any other value, and queues a task on the IO executor. run sends the request through
 * NativeBridge.fetchWithRetry and reads an integer status from the JSON reply. For status -11 or
 * -12 it asks ApiEndpoints for a fallback url. If one exists and the CoreData activity is present
 * and not finishing, it rewrites a base-url field in the body to the new host and runs again. Any
 * throwable is reported through CrashReporter together with the url in use.
 */
package com.fenterex;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.nativebridge.NativeBridge;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class RequestTask2 implements Runnable {

    // Picks the request mode from the given type and runs the request in the background
    public static void execute3(String uri, String authCode, @Nullable String callbackId) {
        int copy = NativeBridge.decode(new byte[]{}, new byte[]{}).equals(uri) ? 0 :
        NativeBridge.decode(new byte[]{}, new byte[]{}).equals(uri) ? 1 : -1;
        // An unrecognised uri returns here, so no task is created or queued.
        if (copy == -1) {
            return;
        }

        Executor executor = BackgroundExecutor.getIoExecutor();
        RequestTask2 task = new RequestTask2(copy, callbackId, authCode);
        ((ThreadPoolExecutor) executor).execute(task);
    }

    private final int mode;
    private final int apiVersion = 1;
    private String url;
    @Nullable
    private String requestBody;

    private RequestTask2(int mode, @Nullable String postBody, String url) {
        this.requestBody = postBody;
        this.mode = mode;
        this.url = url;
    }

    @Override
    public final void run() {
        // A null url ends the task before any request is made or any failure is reported.
        if (url == null){
            return;
        }
        try{
            String nativeResponse = NativeBridge.fetchWithRetry(mode, apiVersion, url, requestBody);
            JSONObject jsonObject = new JSONObject(nativeResponse);
            // A missing or non-integer status field makes getInt throw, which the catch below
            // reports.
            int apiCode = jsonObject.getInt(NativeBridge.decode(new byte[]{}, new byte[]{}));

            // API endpoint fallback switching
            if (apiCode == -11 || apiCode == -12) {
                String newUrl = ApiEndpoints.getFallbackUrl(url);
                // A null fallback, or an absent or finishing activity, skips the switch, and the
                // task ends without retrying.
                if (newUrl != null
                    && CoreData.getInstance().getActivity() != null
                    && !CoreData.getInstance().getActivity().isFinishing()) {

                    // Point the request body at the new host
                    try {
                        if (requestBody != null) {
                            JSONObject json = new JSONObject(requestBody);
                            if (json.has(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                                Uri oldUri = Uri.parse(newUrl);
                                // Only the scheme and host of the new url are kept, so any port or
                                // path is left out of the stored base url.
                                String newBaseUrl = oldUri.getScheme() + NativeBridge.decode(new byte[]{}, new byte[]{}) + oldUri.getHost();
                                json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), newBaseUrl);
                                requestBody = json.toString();
                            }
                        }
                    } catch (Exception ignored) {}

                    url = newUrl;
                    // Each retry adds another run frame on the same worker thread. Retrying stops
                    // only when the status is no longer -11 or -12 or no fallback is returned.
                    run(); // Recursive retry with new URL
                    return;
                }
            }
        }
        catch (final Throwable throwable){
            // The reported url is the one in use when the failure happened, which may already be a
            // fallback.
            CrashReporter.getInstance().report(CoreData.getInstance().getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}), url, Log.getStackTraceString(throwable));
        }
    }

    public interface UrlResolver {
        String resolve(String oldUrl, String body);
    }

    /**
     * Callbacks that ConfirmRunnable, DismissRunnable, DismissDialogRunnable and FinishRunnable
     * invoke on the listener returned by getDialogListener.
     */
    public interface DialogListener {
        void onConfirm();
        void dismiss();
        void onFinish(int mode);
    }
}
