/*
 * Shows toasts from any thread by packing a context and a payload into a Message and posting it to
 * a Handler bound to the main looper, where the message code picks the display style. Code 1 shows
 * a short system toast of text. Code 2 inflates a layout found through ResourceUtils and shows the
 * text in it for a long duration. Code 3 shows a short toast whose text comes from a resource id.
 * Senders and handleMessage both take the Bundle key from XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk.utils;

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

import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.ViewFinder;
import com.xingpan.sdk.XpJni;

public class ToastUtil {
    /**
     * Created at class load on the main looper, so every toast is shown on the UI thread whichever
     * thread called the public methods.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context;
            switch (msg.what) {
                case 1:
                    // A message whose obj is not a Context is dropped without showing anything.
                    if (msg.obj instanceof Context) {
                        context = (Context) msg.obj;
                        CharSequence content = msg.getData().getCharSequence(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        // The system toast is built from the application context rather than from
                        // the context that was passed in.
                        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
                    }
                    return;
                case 2:
                    if (msg.obj instanceof Context) {
                        context = (Context) msg.obj;
                        CharSequence content = msg.getData().getCharSequence(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        // The custom toast and its inflated layout use the passed context itself.
                        Toast toast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(ResourceUtils.lookupResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), null);
                        // The view returned by ViewFinder.findView is cast to TextView. Any other
                        // type throws ClassCastException, and a null result makes setText throw.
                        TextView textView = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, context, view);
                        textView.setText(content);
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                    return;
                case 3:
                    if (msg.obj instanceof Context) {
                        context = (Context) msg.obj;
                        // Code 3 carries an int resource id, so Toast.makeText resolves the text
                        // itself. An id that does not resolve makes it throw
                        // Resources.NotFoundException.
                        int content = msg.getData().getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
                    }
                default:
            }
        }
    };
    public static void mctoast(Context context, CharSequence text) {
        // A delay of 0 posts the custom toast without waiting.
        mctoast(context, text, 0);
    }
    public static void mctoast(Context context, CharSequence text, long delayMillis) {
        final Handler handler = mainHandler;
        // obtainMessage takes a pooled Message with what 2 and the context as obj. Its data Bundle
        // is created on the first getData() call.
        Message message = handler.obtainMessage(2, context);
        Bundle bundle = message.getData();
        bundle.putCharSequence(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), text);
        // Unlike toast(), this method does not filter null or empty text, so a custom toast with
        // no text can still be shown after delayMillis.
        handler.sendMessageDelayed(message, delayMillis);
    }
    public static void toast(Context context, String msg) {
        // Null or empty text is skipped entirely, and no message is sent.
        if (!TextUtils.isEmpty(msg)) {
            final Handler handler = mainHandler;
            Message message = handler.obtainMessage(1, context);
            Bundle bundle = message.getData();
            bundle.putCharSequence(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), msg);
            // sendToTarget posts to mainHandler with no delay.
            message.sendToTarget();
        }
    }
    public static void toastFormValues(Context context, String content) {
        final Handler handler = mainHandler;
        Message message = handler.obtainMessage(3, context);
        Bundle bundle = message.getData();
        // content is a resource name. It is turned into an id here on the calling thread, and the
        // toast later shows that resource's text.
        bundle.putInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), ResourceUtils.findResourceId(context, content));
        message.sendToTarget();
    }
}
