package com.galrelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galrelia.sdk.http.Callback;
import com.xingpan.sdk.XpJni;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 在 io 线程发起 POST 请求，超时重试，在主线程回调结果
 */
public final class RequestHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param encode 请求体是否加密：加密由原生运行库完成，此处按明文发送
     */
    public RequestHelper(Context context, boolean encode) {
    }

    public void send(int retryCount, String path, String body, Callback callback) {
        AppExecutors.getIoExecutor().execute(() -> {
            ReportEntry result = post(retryCount, path, body);
            mainHandler.post(() -> deliver(result, callback));
        });
    }

    public void sendSimple(String url) {
        AppExecutors.getIoExecutor().execute(() -> HttpRequester.get(url));
    }

    private ReportEntry post(int retryCount, String path, String body) {
        for (int i = 0; ; i++) {
            try {
                return HttpRequester.post(path, body, true);
            } catch (SocketTimeoutException e) {
                if (i >= retryCount) {
                    ReportEntry result = new ReportEntry();
                    result.name = e.getMessage();
                    return result;
                }
            }
        }
    }

    private void deliver(ReportEntry result, Callback callback) {
        if (callback == null) return;
        if (result.code == 200) {
            callback.callback(result.value);
            return;
        }
        Map<String, Object> error = new HashMap<>();
        error.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
        error.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), result.name);
        callback.callback(new JSONObject(error).toString());
    }
}
