/*
 * Lets page JavaScript toggle NoticeActivity's hint view through fhyxan, which posts the change to
 * the UI thread; the web view and content callback are handed to the inherited WebJsBridge.
 */
package com.fenterex.lib.views.activitys;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.fenterex.WebJsBridge;
import com.fenterex.lib.views.weidgets.ProgressWebView;

final class JsVisibilityBridge extends WebJsBridge {
    final NoticeActivity activity;

    JsVisibilityBridge(NoticeActivity activity, ProgressWebView webView, ContentViewCallback callback) {
        super(webView, callback);
        this.activity = activity;
    }

    /**
     * 供网页调用：1 显示提示视图，其他值隐藏
     */
    @JavascriptInterface
    public void fhyxan(final int visibility) {
        if (activity.isFinishing() || activity.hintView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 1 gives VISIBLE, while 0 or 2 give INVISIBLE, which hides the view but keeps its
                // layout space.
                activity.hintView.setVisibility(1 == visibility ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
