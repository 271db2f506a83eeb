package com.galrelia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xingpan.sdk.XpJni;

public final class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        if(context != null) {
            NetworkInfo info;
            if((info = ((ConnectivityManager)context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))).getActiveNetworkInfo()) != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    // 0: no network, 1: Wi-Fi, 2: other mobile, 3: 3G, 4: LTE (not roaming)
    public static int getNetworkType(Context context) {
        byte type = 2;
        NetworkInfo info;
        if((info = ((ConnectivityManager)context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}))).getActiveNetworkInfo()) == null) {
            type = 0;
        } else {
            int networkType;
            if((networkType = info.getType()) == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }

            if(networkType == ConnectivityManager.TYPE_MOBILE) {
                int subtype = info.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {}));
                if(subtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                    type = 4;
                } else if(subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSDPA || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming()) {
                    type = 3;
                } else if(subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE && subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                    telephonyManager.isNetworkRoaming();
                }
            } else {
                type = 0;
            }
        }

        return type;
    }
}
