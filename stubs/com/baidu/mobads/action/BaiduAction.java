// Stand-in for the Baidu action SDK (com.baidu.mobads.action): a plain attribution tracker that keeps nothing.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

public class BaiduAction {
    public static void init(Context context, long appId, String secretKey) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void setOaid(String oaid) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
