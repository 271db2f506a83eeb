/*
 * Answers a WebView file-selection request through another activity. openChooser builds a picker
 * intent and launches it through the ActivityResultHelper singleton. That helper's completion
 * callback passes the result code and data to deliverFileResult, which turns the returned intent
 * into the Uri array the WebView callback expects.
 */
package com.fenterex;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

public final class FileChooserHelper {
    /**
     * The callback is invoked only for RESULT_OK and RESULT_CANCELED; any other result code leaves
     * it unanswered. With RESULT_OK, multiple selections come from ClipData and a single one from
     * the data string. An OK result without data or a URI still delivers null.
     */
    private static void deliverFileResult(ValueCallback callback, int resultCode, Intent data) {
        Uri[] result = null;
        if (callback == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    result = new Uri[clip.getItemCount()];
                    for (int index = 0; index < clip.getItemCount(); index++) {
                        result[index] = clip.getItemAt(index).getUri();
                    }
                } else {
                    String uri = data.getDataString();
                    if (uri != null) {
                        result = new Uri[]{Uri.parse(uri)};
                    }
                }
            }
            callback.onReceiveValue(result);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onReceiveValue(null);
        }
    }

    public static void openChooser(@NonNull Activity activity, ValueCallback callback,
                                   WebChromeClient.FileChooserParams params) {
        Intent intent;
        // Below Lollipop, or without params, the intent uses an action string from NativeBridge
        // and targets the external images collection. Otherwise the params build the intent, and
        // two extras carry whether multiple selection was requested and which types are accepted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || params == null) {
            intent = new Intent(
                    NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else {
            intent = params.createIntent()
                    .putExtra(
                            NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                            params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
                    .putExtra(
                            NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                            params.getAcceptTypes());
        }
        int requestCode = ActivityResultHelper.DEFAULT_CODE;
        ActivityResultHelper.InstanceHolder.INSTANCE.startForResult(activity, intent, (resultCode, data) -> deliverFileResult(callback, resultCode, data));
    }
}
