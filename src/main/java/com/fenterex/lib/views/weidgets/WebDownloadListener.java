/*
 * Download listener for a FloatIcon that passes each download URL to an activity. It uses an
 * Intent whose action is decoded by NativeBridge and starts it from the owner's context.
 */
package com.fenterex.lib.views.weidgets;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.nativebridge.NativeBridge;

class WebDownloadListener implements DownloadListener {
    final FloatIcon owner;

    WebDownloadListener(FloatIcon floatIcon) {
        this.owner = floatIcon;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        // Parse or start failures, such as no activity matching the intent, are caught and only
        // printed.
        try {
            Uri uri = Uri.parse(s);
            Intent intent = new Intent(NativeBridge.decodeString(new byte[0], new byte[0]), uri);
            this.owner.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
