/*
 * Receives ProgressWebView's callbacks for WebViewActivity: setVisible and setGone both recompute
 * the back and forward buttons' alpha from the web view's history, closeWeb finishes the activity,
 * and backToHome and getWebTitle do nothing.
 */
package com.fenterex.lib.views.activitys;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class WebViewActivityCallback implements ProgressWebView.ViewVisibilityCallback {
    final WebViewActivity activity;

    WebViewActivityCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setVisible() {
        // The buttons are null when the bar is hidden; with one earlier page and none ahead, back
        // gets 1.0 and forward stays at 0.3.
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1.0f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1.0f : 0.3f);
        }
    }

    @Override
    public final void backToHome() {
    }

    @Override
    public final void closeWeb() {
        activity.finish();
    }

    @Override
    public final void getWebTitle(String title) {
    }

    @Override
    public final void setGone() {
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1.0f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1.0f : 0.3f);
        }
    }
}
