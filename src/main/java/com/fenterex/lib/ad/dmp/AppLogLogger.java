/*
 * Sends AppLog SDK log output to Logcat at debug level with the message and throwable when
 * ScanSettings.enabled is set; otherwise it writes one fixed info line through Logger and drops
 * both.
 */
package com.fenterex.lib.ad.dmp;

import android.util.Log;

import com.bytedance.applog.ILogger;
import com.fenterex.lib.utils.Logger;
import com.fenterex.ScanSettings;
import com.nativebridge.NativeBridge;

/**
 * AppLog 自定义日志输出。
 */
final class AppLogLogger implements ILogger {
    public final void log(String message, Throwable throwable) {
        if (ScanSettings.enabled) {
            Log.d(NativeBridge.decode(new byte[]{}, new byte[]{}), message, throwable);
        } else {
            Logger.i(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }
}
