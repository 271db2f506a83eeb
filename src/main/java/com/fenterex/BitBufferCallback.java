/*
 * Parses a JSON response and reports to a BitBuffer.ResultListener: an error code of zero means
 * success, and any other code or any exception means failure with a message.
 */
package com.fenterex;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

class BitBufferCallback implements Callback {
  final BitBuffer.ResultListener listener;

  BitBufferCallback(BitBuffer outer, BitBuffer.ResultListener listener) {
    this.listener = listener;

  }
  @Override
  public void callback(String result) {
    try {
      JSONObject object = new JSONObject(result);
      // The -1 default makes a response without the code key count as a failure.
      int errno = object.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1);
      if(errno == 0) {

        this.listener.onSuccess();


      } else {
        String errMessage = object.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}),
                NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.listener.onFailure(errMessage);
      }
    } catch (Exception ex) {
      int level = Logger.LEVEL;
      // Catches bad JSON and anything thrown by onSuccess, so the listener can get onFailure after
      // onSuccess; the message may be null.
      this.listener.onFailure(ex.getMessage());
    }

  }
}
