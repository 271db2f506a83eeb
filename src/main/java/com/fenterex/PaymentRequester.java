/*
 * Creates a payment order on the server, then either hands it to the platform payment or shows web
 * content the server supplies. requestPay copies the login token and the order fields into a JSON
 * request for endpoint2. The callback parses the reply and may store a URL in the static
 * UrlRouter.JAVASCRIPT_URL, open a notice page or show WebViewDialog icons. It then copies an
 * order number onto the order and calls BasePlatform.pay unless the static ReferResolver.debugMode
 * flag is set. requestPay is static and never uses the singleton.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.WebViewDialog;
import com.nativebridge.NativeBridge;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequester {
   private static PaymentRequester instance;

   /**
    * Lazily creates the single instance with double-checked locking on the class.
    */
   public static PaymentRequester getInstance() {
      if (instance == null) {
         synchronized (PaymentRequester.class) {
            if (instance == null) {
               instance = new PaymentRequester();
            }
         }
      }

      return instance;
   }

   /**
    * payParam is sent as its own request field. The callback also updates the order object in
    * place.
    */
   public static void requestPay(final Context context, final LSOrder order, String payParam) {
      Callback callback = new Callback() {
         @Override
         public final void callback(String response) {
            try {
               JSONObject result = new JSONObject(response);
               // A zero status means the order was accepted. Any other status shows the server's
               // message and reports failure to the listener with code -1.
               if (result.getInt(NativeBridge.decode(new byte[]{}, new byte[]{})) == 0) {
                  JSONObject data = result.getJSONObject(NativeBridge.decode(new byte[]{}, new byte[]{}));
                  if (!data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                     UrlRouter.JAVASCRIPT_URL = data.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                     // An empty URL clears debugMode, so the platform payment runs after this
                     // reply.
                     if (UrlRouter.JAVASCRIPT_URL.equals("")) {
                        ReferResolver.debugMode = false;
                     } else {
                        if (data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                           IntentNavigator.startNotice(context, UrlRouter.JAVASCRIPT_URL);
                           ReferResolver.debugMode = true;
                        } else {
                           JSONArray icons = data.getJSONArray(NativeBridge.decode(new byte[]{}, new byte[]{}));
                           // When the array has entries and the first string is non-empty, one
                           // WebViewDialog is created per entry and shown if it was created. This
                           // path leaves debugMode unchanged, so the value left by an earlier
                           // reply decides whether the platform payment runs.
                           if (icons.length() > 0 && !TextUtils.isEmpty(icons.getString(0))) {
                              for(int index = 0; index < icons.length(); ++index) {
                                 WebViewDialog icon = ActionDispatcher.getInstance().createIcon(CoreData.getInstance().getContext(), ActionDispatcher.holder.target, index, icons.getString(index));
                                 if (icon != null) {
                                    icon.show();
                                 }
                              }
                           } else {
                              IntentNavigator.startNotice(context, UrlRouter.JAVASCRIPT_URL);
                              ReferResolver.debugMode = true;
                           }
                        }
                     }
                  }

                  // The server-assigned order number is copied onto the order before the platform
                  // payment receives it.
                  if (!data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                     order.setOsn(data.getString(NativeBridge.decode(new byte[]{}, new byte[]{})));
                  }

                  // Completion is logged with the order amount whenever the status is zero,
                  // whichever display path ran.
                  ActionLogImp.logCompleteOrder(context, order.getMoney());
               } else {
                  String message = result.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                  ToastUtil.mctoast(context, message);
                  CoreData.getInstance().getListener().paySuccess(-1, message);
               }
            } catch (JSONException e) {
               CrashReporter.getInstance().report(context, NativeBridge.decode(new byte[]{}, new byte[]{}), null, Log.getStackTraceString(e));
               ToastUtil.mctoast(context, NativeBridge.decode(new byte[]{}, new byte[]{}) + e.getMessage());
               CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
               // Errors do not stop the platform payment call that follows; it still runs unless
               // debugMode is set.
               CrashReporter.getInstance().report(context, NativeBridge.decode(new byte[]{}, new byte[]{}), null, Log.getStackTraceString(e));
               ToastUtil.mctoast(context, NativeBridge.decode(new byte[]{}, new byte[]{}) + e.getMessage());
               CoreData.getInstance().getListener().paySuccess(-1, e.getMessage());
            }

            // the platform payment is skipped once a notice page has been opened
            if (!ReferResolver.debugMode) {
               ((BasePlatform)GameCore.sdkapi).pay(context, order, response);
            }

         }
      };
      ReportManager.getInstance();
      HashMap params = new HashMap();
      // The values are the login token and the order fields, with the numeric amount and ratio
      // converted to strings.
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), GameCore.getToken(context));
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDsn());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDsid());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDsname());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDext());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDrid());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDrname());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDrlevel());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), String.valueOf(order.getMoney()));
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), String.valueOf(order.getDradio()));
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDpid());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDpname());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDpdesc());
      params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), payParam);
      // Optional fields are added only when present: a non-null unit, a non-zero drce value, and
      // non-empty drvip and drmoney strings. When absent, the key is left out entirely.
      if (order.getDunit() != null) {
         params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDunit());
      }

      if (order.getDrce() != 0L) {
         params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), String.valueOf(order.getDrce()));
      }

      if (!TextUtils.isEmpty(order.getDrvip())) {
         params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDrvip());
      }

      if (!TextUtils.isEmpty(order.getDrmoney())) {
         params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), order.getDrmoney());
      }

      // The map becomes the JSON request body, sent together with the callback above.
      RequestSender.getInstance().send(context, UrlRouter.serverUrls.getEndpoint2(), new JSONObject(params), callback, true, 0);
   }
}
