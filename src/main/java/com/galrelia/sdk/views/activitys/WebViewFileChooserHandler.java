/*
 * Forwards a web view's file chooser request, with its result callback and chooser parameters, to
 * the static WebViewActivity.startFileChooser helper, along with the activity this handler was
 * built for.
 */
package com.galrelia.sdk.views.activitys;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.galrelia.sdk.views.weidgets.ProgressWebView;

final class WebViewFileChooserHandler implements ProgressWebView.FileChooserCallback {
    final WebViewActivity activity;

    WebViewFileChooserHandler(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // com.galrelia.sdk.views.weidgets.ProgressWebView.FileChooserCallback
    public final void showFileChooser(ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewActivity.startFileChooser(this.activity, valueCallback, fileChooserParams);
    }
}
