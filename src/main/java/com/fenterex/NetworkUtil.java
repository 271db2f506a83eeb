/*
 * Reports whether the context's active network exists and is available, via the connectivity
 * system service. A null context yields false.
 */
package com.fenterex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.decoder.StringDecoder;

public class NetworkUtil {

    // 判断网络状态
    public static boolean isNetworkAvailable(Context loginActivity){
        if (loginActivity != null){
            ConnectivityManager connectivity = (ConnectivityManager) loginActivity
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network yields false rather than an exception.
            if (info != null){
                return info.isAvailable();
            }
        }
        return  false;

    }

}
