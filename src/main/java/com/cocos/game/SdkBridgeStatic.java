/*
 * Static entry points that forward each game-facing call to the ISdkBridge that SdkBridgeFactory
 * returns for the current Activity. Each forwarding method first resolves the bridge through
 * getSdkInstance. When no bridge is available, the call does nothing, except that getSDKVersion
 * returns "unknown" and isSupportAdDialog returns false. getCurrentSdkType is the only method that
 * asks the factory directly and needs no Activity. The factory therefore needs a current Activity
 * before the forwarding methods have any effect.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

public class SdkBridgeStatic {
    private static final String TAG = "SdkBridgeStatic";

    /**
     * Only writes an info log with the message; it needs no bridge or Activity, so it can check
     * that the static call path is reachable.
     */
    public static void test(String message) {
        Log.i(TAG, "测试调用成功: " + message);
    }

    public static void getSystemInfo() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.getSystemInfo();
        }
    }

    public static String getSDKVersion() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            return sdk.getSDKVersion();
        }
        // Fallback when no bridge is available, so callers always receive a non-null string.
        return "unknown";
    }

    public static void init() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.init();
        }
    }

    public static void login() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.login();
        }
    }

    public static void logout() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.logout();
        }
    }

    public static void pay(String infoJson) {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.pay(infoJson);
        }
    }

    public static void reportEvent(String infoJson) {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.reportEvent(infoJson);
        }
    }

    public static void copyToClipboard(String content) {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.copyToClipboard(content);
        }
    }

    public static void callJSFunction(String functionName, int code, String msg) {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.callJSFunction(functionName, code, msg);
        }
    }

    public static void privacyPolicyDialog() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.privacyPolicyDialog();
        }
    }

    public static boolean isSupportAdDialog() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            return sdk.isSupportAdDialog();
        }
        // Fallback when no bridge is available: ad dialogs are reported as unsupported.
        return false;
    }

    public static void showAdDialog() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.showAdDialog();
        }
    }

    public static void unZips(String zipPath, String extractPath) {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.unZips(zipPath, extractPath);
        }
    }

    public static void exitGame() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.exitGame();
        }
    }

    public static void finish() {
        ISdkBridge sdk = getSdkInstance();
        if (sdk != null) {
            sdk.finish();
        }
    }

    public static String getCurrentSdkType() {
        String type = SdkBridgeFactory.getCurrentSdkType();
        Log.d(TAG, "当前SDK类型: " + type);
        // A null type from the factory is mapped to "unknown", so the result is never null.
        return type != null ? type : "unknown";
    }

    /**
     * Looks up the Activity and bridge again on every call instead of caching them, so a newly
     * registered Activity is used by the next call.
     */
    private static ISdkBridge getSdkInstance() {
        Activity activity = SdkBridgeFactory.getCurrentActivity();
        // A null Activity means the factory has none registered yet. Returning null makes every
        // caller skip its bridge call.
        if (activity == null) {
            Log.e(TAG, "Activity is null, please ensure SDK is initialized first");
            return null;
        }

        return SdkBridgeFactory.getInstance(activity);
    }
}
