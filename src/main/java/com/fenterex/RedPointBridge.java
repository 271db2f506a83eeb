/*
 * Adds one JavaScript-callable method to WebJsBridge that drives the floating window singleton: 1
 * resets its state, 0 hides it, and any other value is ignored.
 */
package com.fenterex;

import android.webkit.JavascriptInterface;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class RedPointBridge extends WebJsBridge {

    RedPointBridge(ProgressWebView target, WebJsBridge.ContentViewCallback contentController) {
        super(target, contentController);
    }

    @JavascriptInterface
    public void redPointImageIsIcon(int imageIsIcon) {
        if (imageIsIcon == 1) {
            FloatingWindowManager.Holder.INSTANCE.resetState();
        } else if (imageIsIcon == 0) {
            FloatingWindowManager.Holder.INSTANCE.hideFloatingView();
        }
    }
}
