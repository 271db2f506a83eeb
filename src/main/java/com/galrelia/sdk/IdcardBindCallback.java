/*
 * Handles the reply to the ID card bind request. On status 0 it records the submitted ID card
 * number on CoreData's current user and then reports success. Otherwise it reports the server's
 * message, and if the reply cannot be parsed it reports the exception's message.
 */
package com.galrelia.sdk;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.http.Callback;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

final class IdcardBindCallback implements Callback {
    final BindInfoHelper.BindResultListener listener;
    final String idcard;

    IdcardBindCallback(String idcard, BindInfoHelper.BindResultListener listener) {
        this.idcard = idcard;
        this.listener = listener;
    }

    @Override
    public void callback(String response) {
        try {
            JSONObject head = new JSONObject(response);
            if (head.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) == 0) {
                // Stored before onSuccess so the listener already sees the updated user. A failed
                // bind leaves the user unchanged.
                CoreData.getInstance().getUser().setIdcard(idcard);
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
