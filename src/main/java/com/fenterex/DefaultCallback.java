/*
 * A RomAdapter that reports itself unavailable and answers each id request with a
 * CodecRuntimeException passed to onError.
 */
package com.fenterex;

import androidx.annotation.NonNull;

import com.strings.StringDecoder;

class DefaultCallback implements RomAdapter {
   @Override
   public boolean isAvailable() {
      return false;
   }

   @Override
   public void requestId(@NonNull ResultCallback callback) {
      callback.onError(new CodecRuntimeException(StringDecoder.decode(new byte[0], new byte[0])));
   }
}
