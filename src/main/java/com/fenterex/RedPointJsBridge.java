/*
 * Exposes a call to page JavaScript that toggles the shared floating progress window.
 */
package com.fenterex;

import android.webkit.JavascriptInterface;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class RedPointJsBridge extends WebJsBridge {
    @JavascriptInterface
    public void redPointImageIsIcon(int iconStatus) {
        // Status 1 shows the progress and 0 hides it; any other value is ignored.
        if (iconStatus == 1) {
            FloatingProgressWindow.Holder.INSTANCE.showProgress();
        } else if (iconStatus == 0) {
            FloatingProgressWindow.Holder.INSTANCE.hideProgress();
        }
    }

    RedPointJsBridge(ProgressWebView webView, WebJsBridge.ContentViewCallback contentViewController) {
        super(webView, contentViewController);
    }

}
