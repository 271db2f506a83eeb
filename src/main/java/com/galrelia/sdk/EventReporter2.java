package com.galrelia.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;

import com.galrelia.sdk.views.weidgets.ScanWebDialog;

import java.util.EnumMap;
import java.util.Map;

/**
 * 登录后服务端下发的页面（浮标、公告）：按类型保存并展示
 */
public final class EventReporter2 {
    private static final EventReporter2 INSTANCE = new EventReporter2();
    private final Map<LoginReportType, SparseArray<ScanWebDialog>> entries = new EnumMap<>(LoginReportType.class);

    public static EventReporter2 getInstance() {
        return INSTANCE;
    }

    public SparseArray<ScanWebDialog> getEntries(LoginReportType type) {
        return entries.get(type);
    }

    public void report(Context context, LoginReportType type, int index, String url) {
        SparseArray<ScanWebDialog> dialogs = entries.get(type);
        if (dialogs == null) entries.put(type, dialogs = new SparseArray<>());
        ScanWebDialog dialog = dialogs.get(index);
        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            dialogs.put(index, dialog = new ScanWebDialog(context));
        }
        dialog.setUrl(url);
        dialog.loadUrl(url);
        dialog.show();
    }

    public void flush() {
        for (SparseArray<ScanWebDialog> dialogs : entries.values()) {
            for (int i = 0; i < dialogs.size(); i++) dialogs.valueAt(i).dismiss();
        }
        entries.clear();
    }

    public enum LoginReportType {
        ICON, NOTICE
    }
}
