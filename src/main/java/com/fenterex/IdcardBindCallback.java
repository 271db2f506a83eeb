/*
 * Parses the ID-card bind reply. On a zero status it saves the card number on the CoreData user
 * and reports success; otherwise it reports the reply's message or a parse error as a failure.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

final class IdcardBindCallback implements Callback {
    final BindController.BindCallback callback;
    final String idcard;

    IdcardBindCallback(String idcard, BindController.BindCallback callback) {
        this.idcard = idcard;
        this.callback = callback;
    }

    @Override
    public final void callback(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // The -1 default makes a missing or non-numeric status count as failure.
            if (json.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1) == 0) {

                // The user is updated before onSuccess, so the callback already sees the new card
                // number.
                CoreData.getInstance().getUser().setIdcard(idcard);
                callback.onSuccess();
            } else {
                // If the reply has no message field, a decoded default string is passed instead.
                final String errMsg = json.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                callback.onFailure(errMsg);
            }
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
        }
    }
}
