/*
 * Parses the phone bind reply. On a zero status it saves the bound phone on the CoreData user and
 * reports success; otherwise it reports the reply's message or a parse error as a failure.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

final class PhoneBindCallback implements Callback {

    final String phone;
    final BindController.BindCallback callback;

    PhoneBindCallback(String phone, BindController.BindCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public final void callback(String data) {
        try {
            JSONObject response = new JSONObject(data);
            // optInt returns -1 when the status is absent or not a number, so such replies take
            // the failure branch.
            if (response.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1) == 0) {

                // The phone is stored before onSuccess runs, so the callback can read the updated
                // user.
                CoreData.getInstance().getUser().setPhone(phone);
                callback.onSuccess();
            } else {
                final String errMsg = response.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                callback.onFailure(errMsg);
            }
        } catch (Exception e) {
            // Invalid JSON ends here, with the exception message, possibly null, given to
            // onFailure.
            callback.onFailure(e.getMessage());
        }
    }
}
