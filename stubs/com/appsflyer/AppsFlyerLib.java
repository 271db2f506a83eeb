// Stand-in for the AppsFlyer SDK: starts at once and keeps the events logged.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public final List<String> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void setAndroidIdData(String androidId) {
    }

    public void setCustomerUserId(String id) {
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        listener.onSuccess();
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.add(name);
    }
}
