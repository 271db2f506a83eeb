package com.galrelia.sdk;

import android.content.Context;

/**
 * 网络状态：初始化时记下应用上下文，之后随时查询
 */
public final class NetworkStateHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(appContext != null ? appContext : context);
    }
}
