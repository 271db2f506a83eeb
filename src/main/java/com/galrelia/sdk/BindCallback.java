/*
 * Turns the text reply of the account bind request into a call on the listener. The reply is
 * parsed as JSON: a status of 0 reports success, any other status reports the server's message,
 * and a parse failure reports the exception's message.
 */
package com.galrelia.sdk;

import com.galrelia.sdk.http.Callback;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

final class BindCallback
        implements Callback {
    final BindInfoHelper.BindResultListener listener;

    BindCallback(BindInfoHelper.BindResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(String msg) {
        try {
            JSONObject head = new JSONObject(msg);
            // A missing or non-numeric status reads as -1, so it counts as a failure.
            int status = head.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
            if (status == 0) {
                listener.onSuccess();
            } else {
                String errMsg = head
                        .optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                listener.onError(errMsg);
            }
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
