/*
 * JavaScript bridge that lets page script show or hide the OverlayManager singleton's overlay by
 * reporting a numeric state.
 */
package com.galrelia.sdk.views.weidgets;

import android.webkit.JavascriptInterface;

import com.galrelia.sdk.OverlayManager;
import com.galrelia.sdk.WebJsBridge;

final class RedPointJsBridge extends WebJsBridge {
    // 构造 JsBridge
    RedPointJsBridge(ProgressWebView webView, WebJsBridge.ContentViewController contentViewController) {
        super(webView, contentViewController);
    }

    @JavascriptInterface
    public void redPointImageIsIcon(int state) {
        // Only two values act: 1 shows the overlay and 0 hides it. Any other value leaves the
        // overlay unchanged.
        if (state == 1) {
            OverlayManager.getInstance().show();
        } else if (state == 0) {
            OverlayManager.getInstance().hide();
        }
    }
}
