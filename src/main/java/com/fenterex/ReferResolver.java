/*
 * Holds process-wide static flags and a launch timestamp, and resolves a refer value from three
 * sources tried in order.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;
import com.nativebridge.NativeBridge;

public final class ReferResolver {
    public static boolean debugMode = true;
    public static boolean testMode = false;
    public static boolean sandboxMode = false;
    public static boolean loggingEnabled = false;
    public static boolean analyticsEnabled = false;
    public static int retryCount = 0;
    public static boolean crashReportEnabled = false;
    public static boolean autoReferEnabled = true;
    public static boolean cacheEnabled = false;
    public static boolean networkCheckEnabled = false;
    public static boolean initialized = false;
    /**
     * Whole seconds since the epoch, fixed once when this class is initialized.
     */
    public static final String launchTimestamp = String.valueOf(System.currentTimeMillis() / 1000);

    /**
     * The refer already held in GameCore.sdkCommonParams wins if it is non-empty; after that comes
     * ConfigReader's value, then GameData's stored refer.
     */
    public static String resolveRefer(@NonNull Context context) {
        SDKCommonParams commonParams = GameCore.sdkCommonParams;
        if (commonParams != null && !TextUtils.isEmpty(commonParams.refer)) {
            return GameCore.sdkCommonParams.refer;
        }
        String result = ConfigReader.readConfigValue(context);
        // isEmpty treats null as empty, so a null result is replaced before matches is ever
        // called. A non-empty value that fails the pattern is replaced too.
        if (TextUtils.isEmpty(result) || !result.matches(NativeBridge.decodeText(new byte[]{}, new byte[]{}))) {
            result = GameData.get(context).getRefer();
        }
        return result;
    }
}
