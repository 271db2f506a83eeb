package com.fenterex;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.galrelia.sdk.bean.LSLogActionData;
import com.nativebridge.C0892;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's reports and account requests to its server.
 */
public final class ReportManager {
    private static final ReportManager instance = new ReportManager();
    static String accountKey = C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), passwordKey = C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> buildDeviceParams(Context context) {
        return new HashMap<>(DeviceInfoCollector.collectParams(context, (HashMap) null));
    }

    public void uploadDeviceProfile(Context context, JSONObject role) {
        try {
            RequestSender.send(context, UrlRouter.serverUrls.getEndpoint5(), new JSONObject(role.toString()), null, false, 1);
        } catch (JSONException ignored) {
        }
    }

    public void reportLogAction(Context context, LSLogActionData data) {
        RequestSender.send(context, UrlRouter.serverUrls.getEndpoint5(), data.toJSONObject(), null, false, 1);
    }

    public void reportDeviceInfo(Context context, Callback callback) {
        RequestSender.send(context, UrlRouter.serverUrls.getEndpoint1(), new JSONObject(buildDeviceParams(context)), callback, false, 1);
    }

    public void postWithParams(Context context, String account, String password, boolean showLoading, Callback callback) {
        RequestSender.send(context, UrlRouter.urlSet.getLoginUri(), params(accountKey, account, passwordKey, password), callback, showLoading, 0);
    }

    public void postKeyed(Context context, String account, Callback callback) {
        RequestSender.send(context, UrlRouter.urlSet.getLoginUri(), params(accountKey, account, null, null), callback, true, 0);
    }

    public void postKeyedWithRetry(Context context, String key, Callback callback) {
        RequestSender.send(context, UrlRouter.urlSet.getLoginUri(), params(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), key, null, null), callback, false, 1);
    }

    public void checkReferrer(LoginRegisterActivity activity, String referrer, Callback callback) {
        RequestSender.send(activity, UrlRouter.urlSet.getLoginUri(), params(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), referrer, null, null), callback, true, 0);
    }

    public void sendRequest(Context context, String account, String password, boolean showLoading, Callback callback) {
        postWithParams(context, account, password, showLoading, callback);
    }

    @WorkerThread
    public boolean sendSyncEvent(Context context, String userId, String content, String name) {
        JSONObject event = DeviceInfoCollector.collectParams(context, params(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), userId, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), name));
        try {
            return HttpHelper.post(UrlRouter.serverUrls.getEndpoint5(), event.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), content).toString(), true).count == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private static JSONObject params(String key1, String value1, String key2, String value2) {
        JSONObject params = new JSONObject();
        try {
            params.put(key1, value1);
            if (key2 != null) {
                params.put(key2, value2);
            }
        } catch (JSONException ignored) {
        }
        return params;
    }
}
