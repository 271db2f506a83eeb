package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 把一条错误报告写成文件，等 {@link CrashHandler#uploadPendingReports} 上传
 */
final class EventReporter {
    static void report(Context context, Properties properties) {
        File file = new File(context.getFilesDir(), System.currentTimeMillis() + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
