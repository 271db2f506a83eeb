package com.fenterex;

import android.webkit.JavascriptInterface;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class RedPointBridge extends JsBridge {

    RedPointBridge(ProgressWebView target, JsBridge.ContentViewController contentController) {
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
