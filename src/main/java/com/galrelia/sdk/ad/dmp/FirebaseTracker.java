/*
 * Wraps Firebase Analytics as a single instance that turns login, register, purchase, level-up and
 * create-role calls into Firebase events with Bundle parameters. init must be called with the
 * Application before any event is sent; until then, or when the Firebase class is missing, every
 * log method does nothing. Each log method also rechecks the shared SdkReferHelper.enabled flag on
 * every call. Login and register events attach the current user's platform as a name picked from a
 * fixed set. All event names and keys come from XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk.ad.dmp;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.core.CoreData;
import com.xingpan.sdk.XpJni;

final class FirebaseTracker {
    /**
     * Set by init only when the library is available; the guard in each log method relies on it to
     * keep mFirebaseAnalytics from being used while still null.
     */
    private boolean initialized;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean available;

    // Tracking is only possible when the Firebase library is on the classpath.
    private FirebaseTracker() {
        try {
            Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            this.available = true;
        } catch (ClassNotFoundException e) {
            this.available = false;
        }
    }

    final void init(Application application) {
        if (this.available) {
            // From here on, all logging goes through this one FirebaseAnalytics instance, held for
            // the life of the tracker.
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
            this.initialized = true;
        }
    }

    final void logLoginEvent() {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            UserInfo user = CoreData.getInstance().getUser();
            // Stays null when there is no current user, so the event is still sent, but with no
            // parameters.
            Bundle bundle = null;
            if (user != null) {
                bundle = new Bundle();
                int platform = user.getPlatform();
                // Each of platforms 1, 2, 3, 4 and 6 maps to its own name; any other value, such
                // as 0 or 5, gets the last fallback name.
                String platformName = platform != 1
                        ? platform != 2
                        ? platform != 3
                        ? platform != 4
                        ? platform != 6
                        ? XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), platformName);
            }
            this.mFirebaseAnalytics.logEvent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), bundle);
        }
    }

    final void logRegisterEvent() {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            UserInfo user = CoreData.getInstance().getUser();
            Bundle bundle = null;
            if (user != null) {
                bundle = new Bundle();
                int platform = user.getPlatform();
                // Same mapping as in logLoginEvent; a change to the platform names has to be made
                // in both places.
                String platformName = platform != 1
                        ? platform != 2
                        ? platform != 3
                        ? platform != 4
                        ? platform != 6
                        ? XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), platformName);
            }
            this.mFirebaseAnalytics.logEvent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), bundle);
        }
    }

    final void logAmountEvent(int amount) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            Bundle bundle = new Bundle();
            bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            // Divides by 100 as a double, so an amount of 250 is sent as 2.5, next to a fixed
            // string parameter.
            bundle.putDouble(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), amount / 100.0);
            this.mFirebaseAnalytics.logEvent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), bundle);
        }
    }

    final void logLevelUpEvent(String roleId, String roleLevel) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            Bundle bundle = new Bundle();
            bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleId);
            // roleLevel must not be null, since matches is called on it; a level that fits the
            // pattern is stored as a long, and any other is kept as the raw string.
            if (roleLevel.matches(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                bundle.putLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Long.parseLong(roleLevel));
            } else {
                bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleLevel);
            }
            this.mFirebaseAnalytics.logEvent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), bundle);
        }
    }

    final void logCreateRoleEvent(String roleId, String roleName) {
        boolean enabled = this.available && this.initialized && SdkReferHelper.enabled;
        if (enabled) {
            Bundle bundle = new Bundle();
            bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleId);
            bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), roleName);
            // Unlike the level-up event, both values go in as strings with no check on their form.
            this.mFirebaseAnalytics.logEvent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), bundle);
        }
    }

    // Lazily created singleton.
    static final class Holder {
        /**
         * Built on first access to Holder, so the classpath check runs once and init later fills
         * in this same instance.
         */
        static final FirebaseTracker INSTANCE = new FirebaseTracker();
    }
}
