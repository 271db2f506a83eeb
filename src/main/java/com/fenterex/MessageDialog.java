/*
 * Full-screen dialog that inflates a layout looked up by name, sized to fill the window, and
 * avoids taking input focus while it is being shown and made full screen.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

public final class MessageDialog extends Dialog {

    private Context context;

    public MessageDialog(Context context) {
        // The theme resource is resolved by name at runtime; the delegated constructor already
        // stores context.
        this(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        this.context = context;
    }

    MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    // onCreate 在创建 dialog 时期被调用
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        window.setAttributes(window.getAttributes());

        super.onCreate(savedInstanceState);
        // 定义好要使用的视图布局

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // Inflating with a null root drops the layout root's own size attributes, which is why
        // explicit MATCH_PARENT params are passed to setContentView.
        View view = inflater.inflate(ResourceHelper.getLayoutId(context, NativeBridge.decode(new byte[]{}, new byte[]{})), null);
        TextView textView = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, context, view);

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(view, layoutParams);
    }

    @Override
    public final void show() {
        final Window window = getWindow();
        if (window != null) {
            // 设置当前的 Dialog 为无法取得输入焦点的状态
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // The window is added in a non-focusable state, so it takes no focus while WindowUtil
        // applies full-screen settings. The flag is cleared right after so the dialog can receive
        // touch and key input.
        super.show();
        WindowUtil.setFullScreen(getWindow());
        if (window != null) {
            // 取消当前的 Dialog 为无法取得输入焦点的状态
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
