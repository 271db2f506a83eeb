/*
 * Reports the device's active connection as one of six string constants held in the static fields.
 * getNetworkType2 first encodes the connection as an int: -1 for none, 1 for Wi-Fi, 2, 4 or 8 for
 * mobile radio groups, or 0 otherwise. It then maps that code to the matching constant. The
 * constants are set once when the class loads.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xingpan.sdk.XpJni;

public final class NetworkUtils {

    private static final String UNAVAILABLE;
    private static final String UNKNOWN;
    private static final String WIFI;
    private static final String NET_2G;
    private static final String NET_3G;
    private static final String NET_4G;

    static {
        UNAVAILABLE = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        UNKNOWN = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        WIFI = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        NET_2G = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        NET_3G = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        NET_4G = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    }

    public static String getNetworkType2(final Context context) {
        // 0 stays in place for any case not matched below and ends up as UNKNOWN.
        int netType = 0;
        try {
            final ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            final NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one reported as unavailable, becomes -1 and later UNAVAILABLE.
            if (info != null && info.isAvailable()) {
                final int theType = info.getType();
                if (theType == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else if (theType == ConnectivityManager.TYPE_MOBILE) {
                    // Only mobile connections consult TelephonyManager, so other connection types
                    // keep code 0.
                    final TelephonyManager mgr = (TelephonyManager) context
                            .getSystemService(
                                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // Any radio type not listed below leaves code 0, which maps to UNKNOWN.
                    switch (mgr.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // This group of EVDO, HSPA, eHRPD and UMTS types shares code 4, which
                            // maps to NET_3G.
                            netType = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = 8;
                            break;
                    }
                }
            } else {
                netType = -1;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Example: an LTE connection sets 8 and returns NET_4G, while Wi-Fi sets 1 and returns
        // WIFI.
        if (netType != -1) {
            switch (netType) {
                case 1:
                    return WIFI;
                case 2:
                    return NET_2G;
                case 4:
                    return NET_3G;
                case 8:
                    return NET_4G;
                default:
                    return UNKNOWN;
            }
        } else {
            return UNAVAILABLE;
        }
    }
}
