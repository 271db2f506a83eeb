/*
 * Installs a crash handler both as the process default and on the main looper's thread, each
 * instance wrapping the handler that was there before. On a crash, a key built from the thread,
 * the exception class and the exception's hash goes into the static reportedErrors set. Only its
 * first occurrence submits the stack trace to TaskDispatcher and, on the main thread, calls
 * ReportScheduler. Control then passes to the wrapped handler, or the process is killed.
 * Separately, uploadPendingReports sends saved report files through SdkLauncher.pingServer.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Properties;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler  defaultHandler;
    /**
     * Application context held weakly; it stays null when the constructor got a null context, and
     * then crashes are still chained but no trace is submitted.
     */
    private WeakReference<Context>          contextRef;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        if (context != null) contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Wrapping is skipped when the current handler's class name already matches this class, so
     * repeated calls do not stack CrashHandler instances.
     */
    public static void install(Context context) {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler == null ||
                !CrashHandler.class.getName().equals(defaultHandler.getClass().getName()))
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, defaultHandler));
        // The main thread gets its own instance because a handler set on a thread is consulted
        // before the process default.
        final Thread.UncaughtExceptionHandler mainHandler = Looper.getMainLooper()
                .getThread().getUncaughtExceptionHandler();
        if (mainHandler == null ||
                !CrashHandler.class.getName().equals(mainHandler.getClass().getName()))
            Looper.getMainLooper().getThread()
                    .setUncaughtExceptionHandler(new CrashHandler(context, mainHandler));
    }

    public static void uploadPendingReports(Context context) {
        // listFiles returns null when the directory cannot be listed, hence the check below.
        File[] files = context.getFilesDir().listFiles(new SuffixFilter());
        if (files != null) {
            for (File file : files) {
                // Each file has its own try block, so a file that cannot be read or parsed is only
                // logged and left in place while the rest are still processed.
                try (FileInputStream is = new FileInputStream(file.getAbsolutePath())) {
                    Properties reportProps = new Properties();
                    reportProps.load(is);
                    handleReportFile(context, file, reportProps);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
    }

    private static void handleReportFile(Context context, File file, Properties reportProps) {
        String title = reportProps.getProperty(XpJni.oOoOo00Oo0Oo
                (new byte[]{}, new byte[]{}), "");
        String summary = reportProps.getProperty(XpJni.oOoOo00Oo0Oo
                (new byte[]{}, new byte[]{}));
        String product = reportProps.getProperty(XpJni.oOoOo00Oo0Oo
                (new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // A report without a summary is deleted since it cannot be sent; any other is kept until
        // pingServer returns true, so it is retried on a later call.
        if (TextUtils.isEmpty(summary)) { file.delete(); return; }
        boolean pingSuccess = SdkLauncher.getInstance().pingServer(context, title, summary, product);
        if (pingSuccess) file.delete();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            String stackTrace = sw.toString();
        }
        // Throwable does not override hashCode, so the key repeats only when the same exception
        // object arrives again with the same thread description.
        String hashKey = thread.toString() + throwable.getClass().getName()
                + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                + Integer.toHexString(throwable.hashCode());
        // add returns false for a key already present, so a crash seen by two chained instances is
        // reported once.
        boolean firstTime = reportedErrors.add(hashKey);
        if (firstTime) {
            Context context = contextRef == null ? null : contextRef.get();
            if (context != null) {
                StringWriter traceWriter = new StringWriter();
                PrintWriter tracePrinter = new PrintWriter(traceWriter);
                throwable.printStackTrace(tracePrinter);
                tracePrinter.flush();
                TaskDispatcher.getInstance().submit(contextRef != null ? contextRef.get() : null,
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        null, traceWriter.toString());
                // Waits 300 ms before the wrapped handler runs or the process is killed, giving
                // the submitted task that long to progress.
                SystemClock.sleep(300);
            }
            if (Looper.getMainLooper().getThread() == thread)
                ReportScheduler.getInstance().report(3);
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable);
        else {
            throwable.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Static, so all handler instances share it for the life of the process; nothing here removes
     * entries.
     */
    public static HashSet<String> reportedErrors = new HashSet<>();
}
