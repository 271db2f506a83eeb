/*
 * Forwards WebView file chooser requests to the owning WebViewActivity, handing it the value
 * callback and chooser parameters unchanged.
 */
package com.fenterex.lib.views.activitys;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenterex.lib.views.weidgets.ProgressWebView;

class FileChooserAdapter implements ProgressWebView.FileChooserCallback {

    final WebViewActivity activity;

    FileChooserAdapter(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        WebViewActivity.openFileChooser(activity, callback, params);

        // Reports the request as handled in every case, whatever openFileChooser does with it.
        return true;
    }
}
