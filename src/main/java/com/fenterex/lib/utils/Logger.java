/*
 * Writes to the Android log under one fixed tag. Each public method forwards to a private one.
 * Debug, error and warning output is written only while ScanSettings.enabled is true, and info
 * output is always written.
 */
package com.fenterex.lib.utils;

import android.util.Log;

import com.fenterex.ScanSettings;
import com.nativebridge.NativeBridge;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志类扩展
 */
public class Logger {
    /**
     * Computed once when the class is initialised and shared by every entry.
     */
    private static final String TAG = NativeBridge.decrypt(new byte[]{},
            new byte[]{});

    public static int LEVEL;

    /**
     * 调试信息
     */
    public static void d(String debug) {
        privateD(debug);
    }

    /**
     * 错误信息
     *
     * @param error 错误消息
     */
    public static void e(String error) {
        privateE(error);
    }

    /**
     * 异常堆栈信息
     *
     * @param t 异常对象
     */
    public static void e(Throwable t) {
        privateE(t);
    }

    /**
     * 重要信息
     *
     * @param info 信息
     */
    public static void i(String info) {
        privateI(info);
    }

    /**
     * 调试信息，仅在调试模式下输出
     *
     * @param debug debug类型字符串
     */
    private static void privateD(String debug) {
        if (ScanSettings.enabled) {
            // Debug text is written at info priority, not at debug priority.
            Log.i(TAG, debug);
        }
    }

    /**
     * 错误信息，仅在调试模式下输出
     *
     * @param error error类型字符串
     */
    private static void privateE(String error) {
        if (ScanSettings.enabled) {
            Log.e(TAG, error);
        }
    }

    /**
     * Throwable对象，仅在调试模式下输出
     *
     * @param t Throwable对象
     */
    private static void privateE(Throwable t) {
        if (ScanSettings.enabled) {
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            Throwable th = t;
            // Prints the trace of t, then the trace of each cause in turn, into one buffer, so the
            // whole chain goes out as a single log entry; the loop ends when getCause returns
            // null.
            do {
                th.printStackTrace(printWriter);
                th = th.getCause();
            } while (th != null);
            printWriter.close();
            String error = writer.toString();
            Log.e(TAG, error);
        }
    }

    /**
     * 信息，不论是否调试模式都会输出
     *
     * @param info info格式字符串
     */
    private static void privateI(String info) {
        // No ScanSettings check, so info messages are written whatever that flag holds.
        Log.i(TAG, info);
    }

    /**
     * 警告信息，仅在调试模式下输出
     *
     * @param warning 警告消息
     */
    private static void privateW(String warning) {
        if (ScanSettings.enabled) {
            Log.w(TAG, warning);
        }
    }

    /**
     * 警告信息
     *
     * @param warning 警告信息
     */
    public static void w(String warning) {
        privateW(warning);
    }
}
