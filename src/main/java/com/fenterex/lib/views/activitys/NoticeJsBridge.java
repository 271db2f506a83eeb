/*
 * Extends WebJsBridge for NoticeActivity, adding one script-callable method that toggles the
 * activity's tip view.
 */
package com.fenterex.lib.views.activitys;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenterex.WebJsBridge;

class NoticeJsBridge extends WebJsBridge {

    final NoticeActivity activity;

    NoticeJsBridge(NoticeActivity activity, WebView webView, ContentViewCallback contentViewCallback) {
        super(webView, contentViewCallback);

        this.activity = activity;
    }

    // Called from page script by this name; 1 shows the tip view, anything else hides it.
    @JavascriptInterface
    public void fhyxan(final int visibility) {
        // Script calls made while the activity is finishing or has no tip view are dropped.
        if (activity.isFinishing() || activity.tipView == null) {
            return;
        }

        // JavascriptInterface methods do not run on the UI thread, so the view change is posted to
        // it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the layout space, and any value but 1 (such as 0 or 2) hides the
                // view.
                activity.tipView.setVisibility(visibility == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
