package com.fenterex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state the requests read, once the user has agreed to the privacy policy.
 */
public final class NetworkUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (context != null ? context : appContext).getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
