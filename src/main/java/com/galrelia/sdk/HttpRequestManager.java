/*
 * Entry point for SDK network requests. send passes the caller's params through
 * SdkParamsBuilder.buildRequestJson to build the full request body, then hands its text, the path,
 * the retry count and the callback to a new RequestHelper. Because send is static and reads no
 * instance state, it works whether or not getInstance was called first.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.galrelia.sdk.http.Callback;

import org.json.JSONObject;

public final class HttpRequestManager {
    private static HttpRequestManager instance;

    private HttpRequestManager() {
    }

    /**
     * Creates the instance on first use under the class lock, checking again inside the lock so
     * that racing threads do not each build one.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发起请求
     *
     * @param context       上下文
     * @param path       路径
     * @param params         请求参数
     * @param callback       回调函数
     */
    public static void send(Context context, String path, JSONObject params, Callback callback, boolean needEncoding,
                     int retryCount) {
        JSONObject head = SdkParamsBuilder.buildRequestJson(context, params);
        // 发送请求
        new RequestHelper(context, needEncoding).send(retryCount, path, head.toString(), callback);
    }

}
