// Stand-in for ByteDance AppLog (com.bytedance.applog): a plain attribution tracker; it registers no device, so its ids are null.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
    private static final AppLog instance = new AppLog();

    public static AppLog getInstance() {
        return instance;
    }

    public static void init(Context context, InitConfig config, Activity activity) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getDid() {
        return null;
    }

    public static String getIid() {
        return null;
    }

    public static String getSsid() {
        return null;
    }
}
