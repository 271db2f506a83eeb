package com.galrelia.sdk;

import android.app.Dialog;
import android.content.Context;

/**
 * 非 WiFi 网络下的下载提示
 */
final class ActionDialog extends Dialog {
    private Listener listener;

    ActionDialog(Context context) {
        super(context);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
    }
}
