package com.galrelia.sdk;

import android.app.Application;
import android.content.Context;

import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.http.Callback;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录、日志与设备信息的上报
 */
public final class SdkLauncher {
    private static final SdkLauncher INSTANCE = new SdkLauncher();

    public static SdkLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * 以设备号（游客）登录
     */
    public static void postEvent(Context context, String account, Callback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account);
        HttpRequestManager.send(context, ApiPaths.loginPath, new JSONObject(body), callback, true, 1);
    }

    /**
     * 以账号与密码登录
     */
    public static void postPair(Context context, String account, String password, Callback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        HttpRequestManager.send(context, ApiPaths.loginPath, new JSONObject(body), callback, true, 1);
    }

    public static HashMap<String, Object> buildDeviceMap(Context context) {
        return new HashMap<String, Object>(SdkParamsBuilder.buildRequestParams(context, null));
    }

    public void sendActionLog(Context context, LSLogActionData data) {
        HttpRequestManager.send(context, ApiPaths.actionLogPath, data.toJSONObject(), null, false, 0);
    }

    public void trackEvent(Application context, String token, List<String> products, String accountId, String packageName) {
        Map<String, Object> body = new HashMap<>();
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new JSONArray(products));
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountId);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), packageName);
        HttpRequestManager.send(context, ApiPaths.orderPath, new JSONObject(body), null, true, 1);
    }

    public void postMap(Context context, Map<String, Object> map) {
        HttpRequestManager.send(context, SegmentRotator.segmentKeyJ, new JSONObject(map), null, false, 1);
    }

    public void postDeviceInfo(Context context, Callback callback) {
        HttpRequestManager.send(context, SegmentRotator.segmentKeyJ, new JSONObject(buildDeviceMap(context)), callback, false, 0);
    }

    /**
     * 同步上报崩溃信息，成功返回 true
     */
    public boolean pingServer(Context context, String title, String summary, String product) {
        Map<String, Object> body = new HashMap<>();
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), title);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), summary);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), product);
        try {
            String data = SdkParamsBuilder.buildRequestJson(context, new JSONObject(body)).toString();
            return HttpRequester.post(SegmentRotator.segmentKeyH, data, false).code == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
