package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 防沉迷提示：剩余时长、到时退出或确认
 */
public class AntiAddictionDialog extends Dialog {
    public enum Type {
        COUNTDOWN, EXIT, CONFIRM
    }

    public interface OnConfirmListener {
        void onConfirm(AntiAddictionDialog dialog);
    }

    private final TextView content;
    private Type type = Type.CONFIRM;

    private AntiAddictionDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        content = new TextView(context);
        layout.addView(content);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setId(android.R.id.button1);
        layout.addView(confirm);
        setContentView(layout);
        setCancelable(false);
    }

    public static AntiAddictionDialog create(Context context) {
        return new AntiAddictionDialog(context);
    }

    public Type getType() {
        return type;
    }

    public AntiAddictionDialog setType(Type type) {
        this.type = type;
        return this;
    }

    /**
     * @param value for {@link Type#COUNTDOWN}, the minutes left
     */
    public AntiAddictionDialog setContent(Type type, int value) {
        this.type = type;
        content.setText(String.valueOf(value));
        return this;
    }

    public AntiAddictionDialog setOnConfirmListener(OnConfirmListener listener) {
        findViewById(android.R.id.button1).setOnClickListener(v -> listener.onConfirm(this));
        return this;
    }
}
