/*
 * Sends a JSON request with device parameters merged in, through a helper that may show a loading
 * dialog while the request runs.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenterex.lib.http.Callback;

import org.json.JSONObject;

public final class RequestSender {

    private static RequestSender instance;

    public static RequestSender getInstance() {
        if (instance == null) {
            synchronized (RequestSender.class) {
                if (instance == null) {
                    instance = new RequestSender();
                }
            }
        }
        return instance;
    }

    private RequestSender() {
    }

    /**
     * Static, so it works without getInstance; each call builds a new dialog helper, and a null
     * params is passed to the collector as given.
     */
    public static void send(Context context, String url, @Nullable JSONObject params, @Nullable Callback callback, boolean showLoading, int requestType) {
        JSONObject requestParams = DeviceInfoCollector.collectParams(context, params);
        RequestDialogHelper requestDialogHelper = new RequestDialogHelper(showLoading, context);
        requestDialogHelper.request(requestType, url, requestParams.toString(), callback);
    }
}
