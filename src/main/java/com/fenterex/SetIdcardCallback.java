/*
 * Handles the response to an idcard update. A zero error code stores the idcard on the CoreData
 * user and then calls onSuccess; any other code, or any exception, gives onFailure with a message.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

class SetIdcardCallback implements Callback {
  final String idcard;
  final BitBuffer.ResultListener listener;

  SetIdcardCallback(BitBuffer outer, String idcard, BitBuffer.ResultListener listener) {
    this.idcard = idcard;
    this.listener = listener;
  }

  @Override
  public void callback(String result) {
    try {
      JSONObject object = new JSONObject(result);
      // A missing code key yields -1, which counts as a failure.
      int errno = object.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1);
      if (errno == 0) {

        // The user is updated before onSuccess, so the listener already sees the new idcard.
        CoreData.getInstance().getUser().setIdcard(idcard);
        listener.onSuccess();

      } else {
        String errMesage = object.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        listener.onFailure(errMesage);
      }
    } catch (Exception ex) {
      int level = Logger.LEVEL;
      listener.onFailure(ex.getMessage());
    }
  }
}
