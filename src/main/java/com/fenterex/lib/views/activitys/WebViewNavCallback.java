/*
 * Implements ProgressWebView's callback for WebViewActivity: setVisible and setGone both set the
 * back and forward buttons to alpha 1.0 when the web view can move that way and 0.3 otherwise,
 * skipping buttons that are null. closeWeb finishes the activity, and backToHome and getWebTitle
 * are empty. The class and its methods are not final, so they can be overridden.
 */
package com.fenterex.lib.views.activitys;

import com.fenterex.lib.views.weidgets.ProgressWebView;

class WebViewNavCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebViewActivity activity;

    WebViewNavCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setVisible() {
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1.0f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1.0f : 0.3f);
        }
    }

    @Override
    public void backToHome() {
    }

    @Override
    public void closeWeb() {
        activity.finish();
    }

    @Override
    public void getWebTitle(String title) {
    }

    @Override
    public void setGone() {
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1.0f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1.0f : 0.3f);
        }
    }
}
