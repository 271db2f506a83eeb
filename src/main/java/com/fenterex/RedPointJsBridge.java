package com.fenterex;

import android.webkit.JavascriptInterface;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class RedPointJsBridge extends JsBridge {
    @JavascriptInterface
    public void redPointImageIsIcon(int iconStatus) {
        if (iconStatus == 1) {
            FloatingProgressWindow.SingletonHolder.INSTANCE.showProgress();
        } else if (iconStatus == 0) {
            FloatingProgressWindow.SingletonHolder.INSTANCE.hideProgress();
        }
    }

    RedPointJsBridge(ProgressWebView webView, JsBridge.ContentViewController contentViewController) {
        super(webView, contentViewController);
    }

}
