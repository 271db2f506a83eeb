/*
 * Wraps the AppsFlyer library as a single instance whose log calls send named events only when
 * three conditions hold: the library class was found at construction, start has reported success,
 * and the shared SdkReferHelper.enabled flag is set at the moment of the call. Callers must run
 * init and then start with the same non-empty dev key. Events logged before start succeeds, or
 * after it fails, are dropped rather than queued. Event names and parameter keys all come from
 * XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk.ad.dmp;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.galrelia.sdk.DeviceInfo2;
import com.galrelia.sdk.SdkInitializer;
import com.galrelia.sdk.SdkReferHelper;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;

final class AppsFlyerTracker {
    /**
     * Set only in start's success callback and never reset, so an onError leaves every log method
     * disabled for the life of the process.
     */
    private boolean initialized;
    private boolean available;

    // Tracking is only possible when the AppsFlyer library is on the classpath.
    private AppsFlyerTracker() {
        try {
            // A missing class is caught here and only marks the tracker unavailable, so no later
            // method reaches AppsFlyerLib.
            Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            this.available = true;
        } catch (ClassNotFoundException e) {
            this.available = false;
        }
    }

    final void init(Context context, String devKey) {
        if (this.available && !TextUtils.isEmpty(devKey)) {
            // No conversion listener is passed; the two IDs set next come from DeviceInfo2 for the
            // given context.
            AppsFlyerLib.getInstance().init(devKey, null, context.getApplicationContext());
            AppsFlyerLib.getInstance().setAndroidIdData(DeviceInfo2.getAndroidId(context));
            AppsFlyerLib.getInstance().setCustomerUserId(DeviceInfo2.getDeviceUniqueId(context));
        }
    }

    final void start(final Context context, String devKey) {
        if (this.available && !TextUtils.isEmpty(devKey)) {
            // The listener keeps the context passed in, and the first event sent on success uses
            // it.
            AppsFlyerLib.getInstance().start(context, devKey, new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        // Events are only sent once the SDK has started.
                        AppsFlyerTracker.this.initialized = true;
                        // This first event is sent as soon as start succeeds and does not check
                        // SdkReferHelper.enabled, unlike the log methods below.
                        AppsFlyerLib.getInstance().logEvent(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
        }
    }

    final void logLoginEvent(Context context) {
        // The same three-part check guards every log method; if any part is false the event is
        // dropped without notice.
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            AppsFlyerLib.getInstance().logEvent(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
        }
    }

    final void logCreateRoleEvent(String roleId, String roleName) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            HashMap hashMap = new HashMap();
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleId);
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleName);
            // Role events take no context argument, so they log against the application held by
            // SdkInitializer.
            AppsFlyerLib.getInstance().logEvent(SdkInitializer.getInstance().getApplication(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), hashMap);
        }
    }

    final void logLevelUpEvent(String roleId, String roleLevel) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            HashMap hashMap = new HashMap();
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleId);
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleLevel);
            AppsFlyerLib.getInstance().logEvent(SdkInitializer.getInstance().getApplication(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), hashMap);
        }
    }

    final void logRegisterEvent(Context context) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            AppsFlyerLib.getInstance().logEvent(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
        }
    }

    final void logAmountEvent(Context context, int amount) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            HashMap hashMap = new HashMap();
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            // The amount is in hundredths, so 1999 is sent as a Float of about 19.99, next to a
            // fixed string value under the first key.
            hashMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Float.valueOf(amount / 100.0f));
            AppsFlyerLib.getInstance().logEvent(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), hashMap);
        }
    }

    // Lazily created singleton.
    static final class Holder {
        /**
         * Created when Holder is first touched, which runs the classpath check once per process.
         */
        static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();
    }
}
