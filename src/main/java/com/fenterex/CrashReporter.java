/*
 * Routes crash handling through one background handler thread. install wraps the process-wide
 * default handler and the main thread's handler in a CrashHandler, then queues message 2, which
 * uploads crashes stored earlier. report queues message 1, whose bundle carries the log, exec and
 * msg strings; on the worker thread these are sent through ReportManager with the user id from
 * GameCore, and stored crashes are uploaded after that. Both messages go to the same Handler, so
 * they are handled one at a time in the order they were sent.
 */
package com.fenterex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.core.GameCore;
import com.stringcodec.StringDecoder;

import java.util.HashSet;
import java.util.Properties;

/**
 * Crash 上报
 */
public class CrashReporter {

    static {
        // Touches the decoder so that its class is loaded early
        int initFlag = StringDecoder.initFlag;
    }

    private final Handler handler;
    private static CrashReporter instance;

    public void install(Context context) {
        // install
        HashSet<String> entries = CrashHandler.reportedCrashes;
        // Comparing class names keeps repeated install calls from wrapping a CrashHandler inside
        // another one. The handler being replaced is given to the new CrashHandler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler == null
                || !CrashHandler.class.getName().equals(defaultHandler.getClass().getName())) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, defaultHandler));
        }
        // The main thread can hold its own handler apart from the process default, so it is
        // checked and wrapped in the same way.
        Thread.UncaughtExceptionHandler mainHandler = Looper.getMainLooper().getThread()
                .getUncaughtExceptionHandler();
        if (mainHandler == null
                || !CrashHandler.class.getName().equals(mainHandler.getClass().getName())) {
            Looper.getMainLooper().getThread()
                    .setUncaughtExceptionHandler(new CrashHandler(context, mainHandler));
        }
        handler.obtainMessage(2, context).sendToTarget();
    }

    private CrashReporter() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        // Message 1 reads its three bundle strings, with defaults for missing entries, and sends a
        // sync event. It then uploads stored crashes. Message 2 only uploads. Other what values
        // get only the base handling.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (1 == msg.what) {
                    Context context = (Context) msg.obj;
                    Properties properties = new Properties();
                    String log = msg.getData().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String exec = msg.getData().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    String message = msg.getData().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), log);
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), exec);
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                    //上报
                    ReportManager.getInstance().sendSyncEvent(context, GameCore.getUserId(context), log, exec);
                    CrashHandler.uploadStoredCrashes(context);
                } else if (2 == msg.what) {
                    CrashHandler.uploadStoredCrashes((Context) msg.obj);
                }
            }
        };
    }

    /**
     * The second check under the class lock makes concurrent first calls build one instance, so
     * only one handler thread is started.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }

        return instance;
    }

    /**
     * The report is only queued, so the call returns before anything is sent. A null exec or msg
     * comes back as the default when the worker reads the bundle.
     */
    public void report(@NonNull Context context, @NonNull String log, @Nullable String exec, @Nullable String msg) {
        Message message = handler.obtainMessage(1, context);
        Bundle bundle = message.getData();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), log);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), exec);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        message.sendToTarget();
    }

}
