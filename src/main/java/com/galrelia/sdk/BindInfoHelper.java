/*
 * Sends the bind requests made from BindInfoActivity and routes each reply to a result callback.
 * Each submit method reads the current user's token from CoreData and puts its inputs, the token
 * and one fixed entry into a string map keyed by values from XpJni.oOoOo00Oo0Oo. It then posts the
 * map through HttpRequestManager.send to its own ApiPaths entry, with encoding on and a retry
 * count of 0. The phone and ID card callbacks also update the cached user on success; the account
 * callback does not.
 */
package com.galrelia.sdk;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.views.activitys.BindInfoActivity;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 绑定信息页面辅助类
 */
public final class BindInfoHelper {

    /**
     * Serves both as the Context for each request and as the page that closePage finishes.
     */
    private final BindInfoActivity activity;

    public BindInfoHelper(BindInfoActivity activity) {
        this.activity = activity;
    }

    public void closePage() {
        this.activity.finish();
    }

    /**
     * 提交绑定信息
     *
     * @param accountId 要绑定的账号
     * @param listener  回调
     */
    public void submitInfo(String accountId, BindResultListener listener) {
        SdkLauncher.getInstance();
        // Runs before the try block, so an exception while reading the token reaches the caller
        // instead of being printed.
        String token = CoreData.getInstance().getUser().getToken();
        BindCallback callback = new BindCallback(listener);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountId);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            // The fixed entry takes both its key and its value from XpJni.oOoOo00Oo0Oo, unlike the
            // other entries, which carry caller input.
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            HttpRequestManager.getInstance();
            HttpRequestManager.send(activity, ApiPaths.BIND_ACCOUNT, new JSONObject(map), callback, true, 0);
        } catch (Exception e) {
            // A failure while building or sending is only printed here, so the listener gets
            // neither onSuccess nor onError.
            e.printStackTrace();
        }
    }

    /**
     * 提交手机号信息
     *
     * @param phone    要绑定的手机号
     * @param listener 回调
     */
    public void submitPhone(String phone, String code, BindResultListener listener) {
        SdkLauncher.getInstance();
        String token = CoreData.getInstance().getUser().getToken();
        // Keeps the phone number so that the callback can store it on the user once the server
        // accepts the bind.
        PhoneBindCallback callback = new PhoneBindCallback(phone, listener);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), code);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            HttpRequestManager.getInstance();
            HttpRequestManager.send(activity, ApiPaths.BIND_PHONE, new JSONObject(map), callback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交身份证信息
     *
     * @param name     要绑定的姓名
     * @param idcard   要绑定的身份证号
     * @param listener 回调
     */
    public void submitIdcard(String name, String idcard, BindResultListener listener) {
        SdkLauncher.getInstance();
        String token = CoreData.getInstance().getUser().getToken();
        // Only the ID card number goes to the callback for caching; the name is sent to the server
        // but is not stored locally.
        IdcardBindCallback callback = new IdcardBindCallback(idcard, listener);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), name);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), idcard);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            HttpRequestManager.getInstance();
            HttpRequestManager.send(activity, ApiPaths.BIND_IDCARD, new JSONObject(map), callback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定结果回调
     */
    public interface BindResultListener {
        /**
         * 绑定成功回调
         */
        void onSuccess();

        /**
         * 绑定失败回调
         *
         * @param msg 错误信息
         */
        void onError(String msg);
    }
}
