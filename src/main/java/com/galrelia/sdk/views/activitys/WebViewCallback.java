/*
 * Keeps the WebViewActivity toolbar in step with its web view. Both setGone and setVisible set
 * back and forward to full opacity when that direction is possible and to 0.3 otherwise, skipping
 * buttons that are null because the toolbar is hidden. closeWeb finishes the activity, while the
 * title and home callbacks do nothing.
 */
package com.galrelia.sdk.views.activitys;

import com.galrelia.sdk.views.weidgets.ProgressWebView;

final class WebViewCallback implements ProgressWebView.ViewVisibilityCallback {

    final WebViewActivity activity;

    WebViewCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setGone() {
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1f : 0.3f);
        }
    }

    @Override
    public void setVisible() {
        if (activity.backButton != null) {
            activity.backButton.setAlpha(activity.webView.canGoBack() ? 1f : 0.3f);
        }
        if (activity.forwardButton != null) {
            activity.forwardButton.setAlpha(activity.webView.canGoForward() ? 1f : 0.3f);
        }
    }

    @Override
    public void getWebTitle(String title) {

    }

    @Override
    public void backToHome() {

    }

    @Override
    public void closeWeb() {
        activity.finish();
    }
}
