package com.fenterex;

import androidx.annotation.NonNull;

import com.strings.StringDecoder;

class DefaultCallback implements BindHandler {
   @Override
   public boolean canRetry() {
      return false;
   }

   @Override
   public void onDataReceived(@NonNull BindCallback callback) {
      callback.onResult(new StatusMessage(StringDecoder.decode(new byte[0], new byte[0])));
   }
}
