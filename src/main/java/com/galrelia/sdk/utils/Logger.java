/*
 * Sends messages to Android's Log under a single tag. Debug, error and warning output is written
 * only while ConfigFlags.debugEnabled is true, while info output is written regardless of that
 * flag.
 */
package com.galrelia.sdk.utils;

import android.util.Log;

import com.galrelia.sdk.ConfigFlags;
import com.xingpan.sdk.XpJni;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * The tag for every entry, read from XpJni.oOoOo00Oo0Oo when the class is initialised.
     */
    private static final String TAG = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static void d(String msg) {
        privateD(msg);
    }
    public static void e(String msg) {
        privateE(msg);
    }


    public static void e(Throwable throwable) {
        privateE(throwable);
    }
    public static void i(String msg) {
        privateI(msg);
    }
    private static void privateD(String msg) {
        if (ConfigFlags.debugEnabled) {
            // Debug messages are written at the info priority, not at the debug priority.
            Log.i(TAG, msg);
        }
    }
    private static void privateE(String msg) {
        if (ConfigFlags.debugEnabled) {
            Log.e(TAG, msg);
        }
    }

    private static void privateE(Throwable t) {
        if (ConfigFlags.debugEnabled) {
            StringWriter buffer = new StringWriter();
            PrintWriter writer = new PrintWriter(buffer);
            // Prints the throwable's stack trace and then the trace of each cause in turn into one
            // buffer, so the whole chain becomes a single log entry.
            do {
                t.printStackTrace(writer);
            } while ((t = t.getCause()) != null);
            writer.close();
            String message = buffer.toString();
            Log.e(TAG, message);
        }
    }
    private static void privateI(String msg) {
        // There is no flag check here, so info output is written in every configuration.
        Log.i(TAG, msg);
    }
    private static void privateW(String msg) {
        if (ConfigFlags.debugEnabled) {
            Log.w(TAG, msg);
        }
    }
    public static void w(String msg) {
        privateW(msg);
    }
}
