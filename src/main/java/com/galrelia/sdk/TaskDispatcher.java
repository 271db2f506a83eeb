package com.galrelia.sdk;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.xingpan.sdk.XpJni;

public final class TaskDispatcher {
    private static TaskDispatcher instance;
    private final Handler handler;

    private TaskDispatcher() {
        HandlerThread thread = new HandlerThread(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        thread.start();
        this.handler = new DispatchHandler(thread.getLooper());
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public final void start(Context context) {
        CrashHandler.install(context);
        Message msg = this.handler.obtainMessage(2, context);
        msg.sendToTarget();
    }

    public final void submit(Context context, String type, String url, String message) {
        Message msg = this.handler.obtainMessage(1, context);
        BaseBundle bundle = msg.getData();
        bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
        bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), url);
        bundle.putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), message);
        msg.sendToTarget();
    }
}
