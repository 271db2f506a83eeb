package com.galrelia.sdk.views.weidgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 防沉迷提示：倒计时、公告、超时
 */
public final class PromptDialog extends AlertDialog {
    private OnPromptClickListener listener;

    private PromptDialog(Context context) {
        super(context);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) listener.onClick(this);
        });
    }

    public static PromptDialog create(Context context) {
        return new PromptDialog(context);
    }

    public PromptDialog setType(PromptType type, int... minutes) {
        setMessage(minutes.length > 0 ? String.valueOf(minutes[0]) : null);
        return this;
    }

    public PromptDialog setOnPromptClickListener(OnPromptClickListener listener) {
        this.listener = listener;
        return this;
    }

    public enum PromptType {
        COUNTDOWN, NOTICE, TIMEOUT
    }

    public interface OnPromptClickListener {
        void onClick(PromptDialog dialog);
    }
}
