/*
 * Checks a returned string before storing it: a result for which
 * DeviceIdProvider2.countUniqueChars is below 3 becomes a ServiceException sent to onError;
 * otherwise a non-empty result is encoded by DeviceIdProvider2.encodeId and saved through
 * PreferenceStore under a decrypted key. Both outcomes are forwarded to callback when it is not
 * null.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

final class TextSubmitHandler implements ResultCallback {

     final Context context;
     final ResultCallback callback;

     @Override
     public final void onSuccess(@NonNull String result) {
          if (DeviceIdProvider2.countUniqueChars(result) < 3) {
               onError(new ServiceException(NativeBridge.decrypt(new byte[]{}, new byte[]{})));
               return;
          }

          if (!TextUtils.isEmpty(result)) {
               final String storedId = DeviceIdProvider2.encodeId(result);
               PreferenceStore.putString(context, NativeBridge.decrypt(new byte[]{}, new byte[]{}), storedId);
          }

          if (callback != null) {
               callback.onSuccess(result);
          }
     }

     /**
      * callback stays null here, so results end in this handler.
      */
     TextSubmitHandler(final Context context) {
          this.context = context;
          this.callback = null;
     }

     @Override
     public final void onError(@NonNull Exception e) {
          if (callback != null) {
               callback.onError(e);
          }
     }
}
