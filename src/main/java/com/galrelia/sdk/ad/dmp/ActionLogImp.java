/*
 * Fans app lifecycle, account, payment and role events out to two analytics singletons,
 * AppsFlyerTracker and FirebaseTracker, each of which drops an event unless it is ready.
 * applicationOnCreate must run first to set up Firebase. onCreate starts the install referrer
 * fetch, starts AppsFlyer with the key found in ConfigHolder.config, and registers a payment
 * callback with VinSdk. The static payAmount carries the value from setPayAmount to the purchase
 * report sent when a payment succeeds.
 */
package com.galrelia.sdk.ad.dmp;

import android.app.Application;
import android.content.Context;

import com.galrelia.sdk.ConfigHolder;
import com.galrelia.sdk.InstallReferrerFetcher;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.model.EventData;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

public class ActionLogImp {
    /**
     * Amount in hundredths of the unit the trackers report, since both divide it by 100; the
     * default 100 is reported as 1.0 if no amount was stored before a purchase is logged.
     */
    private static int payAmount = 100;

    public static void applicationOnCreate(Application application) {
        FirebaseTracker.Holder.INSTANCE.init(application);
    }

    public static void logCompleteOrder(int amount) {
    }

    public static void logCompleteOrder(Context context, int amount) {
        // Stores the amount first so the call below reads the new value rather than the previous
        // one.
        setPayAmount(context, amount);
        logCompleteOrder(payAmount);
    }

    public static void logLogin(Context context, String token) {
        AppsFlyerTracker.Holder.INSTANCE.logLoginEvent(context);
        FirebaseTracker.Holder.INSTANCE.logLoginEvent();
    }

    public static void logPurchase(int amount, String currency) {
        // Both trackers get the raw amount and scale it themselves, so 1999 is reported as 19.99.
        AppsFlyerTracker.Holder.INSTANCE.logAmountEvent(CoreData.getInstance().getContext(), amount);
        FirebaseTracker.Holder.INSTANCE.logAmountEvent(amount);
    }

    public static void logPurchase(Context context, String token) {
        // Reports the amount last stored by setPayAmount, or 100 if none was stored.
        logPurchase(payAmount, token);
    }

    public static void logRegister(Context context, String token) {
        AppsFlyerTracker.Holder.INSTANCE.logRegisterEvent(context);
        FirebaseTracker.Holder.INSTANCE.logRegisterEvent();
    }

    public static void onCreate(Context context) {
        // The referrer fetch runs whether or not the config has an AppsFlyer section.
        InstallReferrerFetcher.fetch(context);
        JSONObject config = ConfigHolder.config;
        // AppsFlyer is started only when the config holds a JSON object under this key; otherwise
        // it stays not initialized and all its log calls are dropped.
        if (config != null && config.has(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            JSONObject section = config.optJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (section != null) {
                String devKey = section.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                // init must come before start: init sets the key, Android ID and customer user ID,
                // and start's success callback is what lets AppsFlyer events through. An empty key
                // makes both calls do nothing.
                AppsFlyerTracker.Holder.INSTANCE.init(context, devKey);
                AppsFlyerTracker.Holder.INSTANCE.start(context, devKey);
            }
        }
        // Payment results reach onPay only once this callback is registered.
        VinSdk.getInstance().registerSdkCallback(callback);
    }

    public static void onDestroy(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void setPayAmount(Context context, int amount) {
        payAmount = amount;
    }

    public static void handleEvent(EventData data) {
        // Only two event ids are forwarded: 31 goes to the create-role calls below, 35 to the
        // level-up calls, and every other id returns without logging.
        int eid = data.getEid();
        if (eid != 31) {
            if (eid == 35) {
                String drlevel = data.getDrlevel();
                AppsFlyerTracker.Holder.INSTANCE.logLevelUpEvent(data.getDrid(), drlevel);
                FirebaseTracker.Holder.INSTANCE.logLevelUpEvent(data.getDrid(), drlevel);
                return;
            }
            return;
        }
        AppsFlyerTracker.Holder.INSTANCE.logCreateRoleEvent(data.getDrid(), data.getDrname());
        FirebaseTracker.Holder.INSTANCE.logCreateRoleEvent(data.getDrid(), data.getDrname());
    }

    static SdkCallback callback = new SdkCallback() {
        @Override
        public void onInit(SdkResult.InitResult initResult) {
        }

        @Override
        public void onLogin(SdkResult.LoginResult loginResult) {
        }

        @Override
        public void exit() {
        }

        @Override
        public void logout() {
        }

        @Override
        public void onPay(SdkResult.PayResult payResult) {
            // Failed payments are not reported; a success logs a purchase with the stored
            // payAmount.
            if (payResult.isSuccess()) {
                logPurchase(CoreData.getInstance().getContext(), "");
            }
        }
    };
}
