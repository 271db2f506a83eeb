/*
 * Holds network helpers and a callback that handles the server's reply to a payment order.
 * isNetworkAvailable and getNetworkType read the active network from ConnectivityManager.
 * OrderPayCallback parses the reply JSON. With code 0 it may show web dialogs or a notice and set
 * ReferResolver.debugMode, then stores the order's serial and logs completion. With any other
 * code, or on an exception, it shows a toast and reports -1 to the listener. It then hands the
 * order and the raw reply to the platform's pay unless debugMode is true.
 */
package com.fenterex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.WebViewDialog;
import com.nativebridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkUtil2 {
    static class OrderPayCallback implements Callback {
        final Context context;
        final LSOrder order;

        OrderPayCallback(NetworkUtil2 networkUtil2, Context context, LSOrder order) {
            this.context = context;
            this.order = order;
        }

        @Override
        public void callback(String response) {
            Context context = this.context;
            LSOrder order = this.order;
            try {
                JSONObject json = new JSONObject(response);
                // getInt throws JSONException when the key is missing or not numeric, and that
                // exception is handled by the first catch below.
                if (json.getInt(NativeBridge.decode(new byte[]{}, new byte[]{})) == 0) {
                    JSONObject data = json.getJSONObject(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (!data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                        // The value is stored in a shared static field, not on the order.
                        UrlRouter.JAVASCRIPT_URL = data.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                        // An empty value clears debugMode, which lets the platform pay call at the
                        // end run.
                        if (UrlRouter.JAVASCRIPT_URL.equals("")) {
                            ReferResolver.debugMode = false;
                        } else {
                            String text;
                            if(!data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))){
                                JSONArray array = data.getJSONArray(NativeBridge.decode(new byte[]{}, new byte[]{}));
                                // The array is used only when it is not empty and its first entry
                                // is not empty; after that every entry gets a dialog built with
                                // its index, and null dialogs are skipped.
                                if (array.length() > 0 && !TextUtils.isEmpty(array.getString(0))){
                                    for (int i = 0; i < array.length(); i++) {
                                        // This branch leaves debugMode unchanged, so whether
                                        // platform pay runs depends on its earlier value.
                                        WebViewDialog createUpdater = ActionDispatcher.getInstance().createIcon(CoreData.getInstance().getContext(), ActionDispatcher.holder.target, i, array.getString(i));
                                        if(createUpdater != null){
                                            createUpdater.show();
                                        }
                                    }

                                }else {
                                    // Otherwise a notice is opened with the stored URL and
                                    // debugMode is set, which suppresses the platform pay call
                                    // below.
                                    text = UrlRouter.JAVASCRIPT_URL;
                                    IntentNavigator.startNotice(context, text);
                                    ReferResolver.debugMode = true;
                                }
                            } else {
                                text = UrlRouter.JAVASCRIPT_URL;
                                IntentNavigator.startNotice(context, text);
                                ReferResolver.debugMode = true;
                            }
                        }
                    }
                    // The order's serial is updated only when the key is present and not null.
                    if (!data.isNull(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                        order.setOsn(data.getString(NativeBridge.decode(new byte[]{}, new byte[]{})));
                    }
                    // Completion is logged for every code 0 reply, whichever branch ran above.
                    ActionLogImp.logCompleteOrder(context, order.getMoney());
                } else {
                    String message = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    int level = Logger.LEVEL;
                    ToastUtil.mctoast(context, message);
                    // Failure is reported through paySuccess with -1 and the server's message.
                    CoreData.getInstance().getListener().paySuccess(-1, message);
                }
            } catch (JSONException e) {
                int level = Logger.LEVEL;
                // JSON errors are sent to CrashReporter along with the stack trace, and the toast
                // appends the exception message.
                CrashReporter.getInstance().report(context, NativeBridge.decode(new byte[]{}, new byte[]{}), null, Log.getStackTraceString(e));
                ToastUtil.mctoast(context, NativeBridge.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                int level = Logger.LEVEL;
                // Any other exception follows the same steps, but it passes its own message to the
                // listener.
                CrashReporter.getInstance().report(context, NativeBridge.decode(new byte[]{}, new byte[]{}), null, Log.getStackTraceString(e));
                ToastUtil.mctoast(context, NativeBridge.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                CoreData.getInstance().getListener().paySuccess(-1, e.getMessage());
            }
            // Reached after the success, failure and exception paths alike, so platform pay also
            // runs for error replies whenever the static flag is false; the flag is not reset
            // first, so a value set by an earlier reply carries over.
            boolean handled = ReferResolver.debugMode;
            if (!handled) {
                int level = Logger.LEVEL;
                ((BasePlatform) GameCore.sdkapi).pay(context, order, response);
            }
        }
    }
    /**
     * Returns false for a null context and when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns 0 for no network or an unlisted type, 1 for Wi-Fi and 2, 3 or 4 for mobile subtypes;
     * this method does not check for a null context.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        int type = activeNetworkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            int subtype = activeNetworkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
            // LTE returns 4 only when not roaming; LTE while roaming falls through to the final 2.
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                return 4;
            }
            // UMTS and HSDPA return 3 even when roaming, whereas EVDO_0 while roaming drops to 2.
            if (subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSDPA || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                return 3;
            }
            // The nested checks do not change the result: GPRS, EDGE, CDMA and every other subtype
            // all end up returning 2.
            if (subtype != TelephonyManager.NETWORK_TYPE_GPRS) {
                if (subtype != TelephonyManager.NETWORK_TYPE_EDGE) {
                    if (subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                        boolean isNetworkRoaming = telephonyManager.isNetworkRoaming();
                        return 2;
                    }
                }
            }
            return 2;
        }
        // Any other connection type, such as ethernet, gives 0.
        return 0;
    }
}
