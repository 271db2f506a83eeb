/*
 * Captures uncaught exceptions, reports each distinct one once, and then hands control to the
 * handler that was installed before it. install wraps both the process-wide default handler and
 * the main thread's own handler. Separately, uploadStoredCrashes reads crash records saved as
 * properties files and sends them through ReportManager. Each file is deleted once it no longer
 * needs sending.
 */
package com.fenterex;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Properties;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Holds the application context weakly; it stays null when the constructor gets a null
     * context, and the report step is then skipped.
     */
    private WeakReference<Context> contextRef;
    @Nullable
    private final Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared by all handler instances; a key that has already been added is not reported again for
     * the life of the process.
     */
    public static HashSet<String> reportedCrashes = new HashSet<String>();

    public static void install(Context application) {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A handler whose class has the same name as CrashHandler is left in place, so repeated
        // install calls do not stack wrappers.
        if (defaultHandler == null || !CrashHandler.class.getName().equals(defaultHandler.getClass().getName())) {
            CrashHandler crashHandler = new com.fenterex.CrashHandler(application, defaultHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        Thread.UncaughtExceptionHandler mainThreadHandler = Looper.getMainLooper().getThread().getUncaughtExceptionHandler();
        if (mainThreadHandler == null || !CrashHandler.class.getName().equals(mainThreadHandler.getClass().getName())) {
            CrashHandler crashHandler = new CrashHandler(application, mainThreadHandler);
            Looper.getMainLooper().getThread().setUncaughtExceptionHandler(crashHandler);
        }
    }

    public CrashHandler(Context context, @Nullable Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        if (context != null) {
            this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            String crashLog = sw.toString();
        }

        // HashSet.add returns false for a key already present, so only the first occurrence of a
        // given thread, exception class and exception hash code is reported.
        if (reportedCrashes.add(thread.toString() + throwable.getClass().getName() + NativeBridge.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(throwable.hashCode()))) {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context != null) {
                CrashReporter.getInstance().report(contextRef != null ? contextRef.get() : null, NativeBridge.decode(new byte[]{}, new byte[]{}), null, getStackTrace(throwable));
                // Pauses 300 ms after the report call, before control falls through to the
                // previous handler or the process kill below.
                SystemClock.sleep(300);
            }
            if (Looper.getMainLooper().getThread() == thread) {
                PlaytimeReporter.getInstance().report(3);
            }
        }
        // Chains to the handler captured at install time; with none, the stack trace is printed
        // and the process kills itself.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            throwable.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    @WorkerThread
    public static void uploadStoredCrashes(@NonNull Context context) {
        File directory = context.getFilesDir();
        // listFiles returns null when the directory cannot be listed, and the upload then ends
        // without doing anything.
        File[] files = directory.listFiles(new CrashReportFilter());

        if (files == null) {
            return;
        }

        for (File file : files) {
            try {
                FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
                try {
                    Properties crashValues = new Properties();
                    crashValues.load(inputStream);
                    reportCrashFile(context, file, crashValues);
                } catch (Throwable t) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw t;
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报崩溃日志文件
     */
    @WorkerThread
    private static void reportCrashFile(Context context, File storedCrashFile, Properties crashProperties) {
        String userId = crashProperties.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), "");
        String crashContent = crashProperties.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        String crashName = crashProperties.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
        // A record with empty content is deleted without sending; a failed send returns early and
        // leaves the file for a later upload pass.
        if (!TextUtils.isEmpty(crashContent)) {
            boolean isOK = ReportManager.getInstance().sendSyncEvent(context, userId, crashContent, crashName);
            if (!isOK) {
                return;
            }
        }

        storedCrashFile.delete();
    }

    private static String getStackTrace(Throwable throwable) {
        // Renders the full stack trace, including causes, into a string for the report payload.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
