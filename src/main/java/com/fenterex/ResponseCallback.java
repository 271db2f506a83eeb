/*
 * Handles a request result for a CountdownDialog: when AccountHelper accepts it, message 1 is sent
 * no sooner than 3 seconds after the dialog appeared; otherwise, or on any exception, the
 * CacheStore flag is cleared and message 2 follows after 300 ms.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

final class ResponseCallback implements Callback {
   final CountdownDialog owner;
   final Context context;
   final String endpoint;
   final String requestKey;

   ResponseCallback(CountdownDialog owner, Context context, String endpoint, String requestKey) {
      this.owner = owner;
      this.context = context;
      this.endpoint = endpoint;
      this.requestKey = requestKey;
   }

   public final void callback(String result) {
      // Results are dropped when content exists but its button is disabled.
      if (this.owner.content == null || this.owner.content.button.isEnabled()) {
         try {
            if (AccountHelper.handleLoginResponse(this.context, result, this.endpoint, this.requestKey, false)) {
               long elapsed = System.currentTimeMillis() - this.owner.showStartTime;
               // Shown 1200 ms ago: message 1 waits another 1800 ms.
               if (elapsed < 3000L) {
                  this.owner.handler.sendEmptyMessageDelayed(1, 3000L - elapsed);
               } else {
                  this.owner.handler.sendEmptyMessage(1);
               }
            } else {
               // A result that is not JSON or lacks this key throws, so the catch does the same
               // cleanup but skips handleResult.
               String code = (new JSONObject(result)).getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
               CountdownDialog dialog = this.owner;
               CountdownDialog.handleResult(this.context, dialog, code);
               CacheStore.setFlag(this.context, false);
               this.owner.handler.sendEmptyMessageDelayed(2, 300L);
            }
         } catch (Exception e) {
            CacheStore.setFlag(context, false);
            owner.handler.sendEmptyMessageDelayed(2, 300L);
         }

      }
   }
}
