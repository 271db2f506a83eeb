/*
 * Routes network requests through LoadingRequestTask or HttpRequestTask, handing each one the same
 * optional MessageDialog.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenterex.lib.http.Callback;
import com.nativebridge.NativeBridge;

public final class RequestDialogHelper {

    private MessageDialog dialog;

    /**
     * The dialog is built only when showDialog is true and the context is non-null; otherwise null
     * is passed to both tasks.
     */
    public RequestDialogHelper(boolean showDialog, Context context) {
        if (showDialog && context != null) {
            this.dialog = new MessageDialog(context);
            dialog.setCancelable(false);
        }
    }

    public final void request(int requestCode, String url, String textJson, @Nullable Callback callback) {
        LoadingRequestTask.request(NativeBridge.decode(new byte[]{}, new byte[]{}), requestCode, url, textJson, dialog, callback);
    }

    public final void execute(String params, @Nullable Callback callback) {
        HttpRequestTask httpTask = new HttpRequestTask(NativeBridge.decode(new byte[]{}, new byte[]{}), params, callback, dialog);
        // Response decoding and toasts are turned off before the task runs on the pool.
        httpTask.disableDecode();
        httpTask.disableToast();
        httpTask.executeOnPool();
    }

    /**
     * This static accessor lets other classes in the package read the dialog, which may be null.
     */
    static MessageDialog getDialog(RequestDialogHelper helper) {
        return helper.dialog;
    }

    public interface Marker {
    }
}
