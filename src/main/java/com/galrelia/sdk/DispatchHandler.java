package com.galrelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xingpan.sdk.XpJni;

import java.util.Properties;

final class DispatchHandler extends Handler {
    DispatchHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1: report the submitted values, then upload; 2: upload only
        if (msg.what == 1) {
            Context context = (Context) msg.obj;
            Properties properties = new Properties();
            String string = msg.getData().getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            String string2 = msg.getData().getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
            String string3 = msg.getData().getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
            properties.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), string);
            properties.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), string2);
            properties.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), string3);
            EventReporter.report(context, properties);
            CrashHandler.uploadPendingReports(context);
        } else if (msg.what == 2) {
            CrashHandler.uploadPendingReports((Context) msg.obj);
        }
    }
}
