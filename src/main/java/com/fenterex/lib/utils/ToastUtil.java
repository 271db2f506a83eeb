/*
 * Shows toasts on the main thread for callers on any thread by posting messages to a handler bound
 * to the main looper. Message 1 carries a Context, with the text in its data bundle, and produces
 * a short system toast. Message 2 carries a toast that mctoast has already built with a custom
 * layout, and it can be delayed.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterex.ResourceHelper;
import com.fenterex.ViewUtils;
import com.nativebridge.NativeBridge;

/**
 * Toast工具类
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so display happens on the main thread whatever thread sent the
     * message; any other what value is ignored.
     */
    private static final Handler mainHandler = new Handler
            (Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof Context) {
                        // Uses the application context of the sender's context, with the text read
                        // back under the same key toast() wrote it to.
                        Toast.makeText(
                                        ((Context) msg.obj)
                                                .getApplicationContext(),
                                        msg.getData().getCharSequence(NativeBridge.decrypt(new byte[]{}, new byte[]{})),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                case 2:
                    if (msg.obj instanceof Toast) {
                        ((Toast) msg.obj).show();
                    }
                    break;
            }
        }
    };

    /**
     * 自定义的Toast显示方法，可设置延迟显示的时间
     *
     * @param context  上下文对象
     * @param msg      需要显示的消息字符串
     * @param millisec 延迟显示的时间(ms)
     */
    public static void mctoast(Context context, String msg, long millisec) {
        /**
         *  利用自定义的View来显示synctoast
         */
        Toast synctoast = new Toast(context);
        // The layout is looked up by name at run time through ResourceHelper, and the text view
        // found inside it receives msg.
        View view_custom = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, NativeBridge.decrypt(new byte[]{}, new byte[]{})), null);
        TextView msg_text = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, context, view_custom);
        msg_text.setText(msg);

        /**
         *  将引用的定制的View赋给和显示的Toast
         */
        synctoast.setView(view_custom);
        synctoast.setDuration(Toast.LENGTH_LONG);

        // Shown after millisec ms, and 0 posts it for the next pass of the main loop; this toast
        // is long, unlike the short one from toast().
        mainHandler.sendMessageDelayed(
                mainHandler.obtainMessage(2, synctoast), millisec);
    }

    /**
     * 自定义的Toast显示方法。
     *
     * @param context 上下文对象
     * @param msg     需要显示的消息字符串
     */
    public static void mctoast(Context context, String msg) {
        mctoast(context, msg, 0);
    }

    /**
     * 弹出默认toast
     *
     * @param context 上下文对象
     * @param msg     需要显示的消息字符串
     */
    public static void toast(Context context, String msg) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) return;

        Message msgObj = mainHandler.obtainMessage(1, context);
        // getData creates the bundle if the message has none, and sendToTarget posts the message
        // to mainHandler.
        Bundle bundle = msgObj.getData();
        bundle.putCharSequence(NativeBridge.decrypt(new byte[]{}, new byte[]{}), msg);
        msgObj.sendToTarget();
    }
}
