package com.fenterex;

import android.content.Context;

/**
 * The network state the requests read.
 */
public final class NetworkUtils {
    private static volatile int networkType = -1;

    public static void init(Context context) {
        networkType = NetworkUtil2.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil2.isNetworkAvailable(context);
    }
}
