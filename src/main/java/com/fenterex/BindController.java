/*
 * Sends bind requests for a phone number, an ID card and an account name from the
 * LSBindInfoActivity screen. Each method builds a string map of the user's inputs, the current
 * user token from CoreData and one fixed field. It posts that map as JSON through RequestSender to
 * its own server endpoint. The reply goes to a matching Callback that ends in the caller's
 * BindCallback. The activity passed in is both the request context and the screen that close()
 * finishes.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.nativebridge.NativeBridge;

import java.util.HashMap;

import org.json.JSONObject;

public final class BindController {

    private final LSBindInfoActivity activity;

    public BindController(LSBindInfoActivity activity) {
        this.activity = activity;
    }

    public final void close() {
        activity.finish();
    }

    /**
     * 绑定手机号
     *
     * @param phoneNumber 手机号
     * @param code
     * @param callback    回调
     */
    public final void bindPhone(final String phoneNumber, final String code, final BindCallback callback) {
        ReportManager.getInstance();
        final LSBindInfoActivity activity = this.activity;
        // The token is read outside the try block, so an exception while reading it reaches the
        // caller instead of being printed below.
        final String token = CoreData.getInstance().getUser().getToken();
        // PhoneBindCallback keeps phoneNumber so it can store it on the user only after the server
        // reports success.
        final Callback phoneBindCallback = new PhoneBindCallback(phoneNumber, callback);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), phoneNumber);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), code);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), token);
            // The fourth entry pairs a decoded key with a decoded constant value, not with caller
            // input.
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                    NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            RequestSender httpClient = RequestSender.getInstance();
            String url = UrlRouter.serverUrls.getEndpoint3();
            JSONObject object = new JSONObject(map);
            httpClient.send(activity, url, object, phoneBindCallback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定身份证
     *
     * @param realname
     * @param idcard   身份证号
     * @param callback 回调
     */
    public final void bindIdcard(final String realname, final String idcard, final BindCallback callback) {

        ReportManager.getInstance();
        final LSBindInfoActivity activity = this.activity;
        final String token = CoreData.getInstance().getUser().getToken();
        // Only idcard is handed on, so realname is sent but never stored locally on success.
        final Callback idcardBindCallback = new IdcardBindCallback(idcard, callback);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), realname);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), idcard);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), token);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                    NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            RequestSender httpClient = RequestSender.getInstance();
            String url = UrlRouter.serverUrls.getEndpoint4();
            JSONObject object = new JSONObject(map);
            httpClient.send(activity, url, object, idcardBindCallback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定账号
     *
     * @param username
     * @param callback 回调
     */
    public final void bindAccount(final String username, final BindCallback callback) {
        ReportManager.getInstance();
        final LSBindInfoActivity activity = this.activity;
        final String token = CoreData.getInstance().getUser().getToken();
        // No username is handed to the callback, so a successful account bind changes no local
        // user data.
        final Callback accountBindCallback = new AccountBindCallback(callback);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), username);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), token);
            map.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                    NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            RequestSender httpClient = RequestSender.getInstance();
            String url = UrlRouter.serverUrls.getEndpoint7();
            httpClient.send(activity, url, new JSONObject(map), accountBindCallback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of the bind requests; the onFailure message comes either from the
     * server reply or from an exception's message.
     */
    public interface BindCallback {

        void onSuccess();

        void onFailure(String msg);
    }
}
