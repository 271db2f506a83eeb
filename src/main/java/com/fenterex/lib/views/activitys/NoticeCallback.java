/*
 * Adapts WebJsBridge's content callback to NoticeActivity: dismiss forwards to
 * NoticeActivity.closeWeb, while show and setCancelable2 do nothing.
 */
package com.fenterex.lib.views.activitys;

import com.fenterex.WebJsBridge;

final class NoticeCallback implements WebJsBridge.ContentViewCallback {

    final NoticeActivity activity;

    NoticeCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        activity.closeWeb();
    }

    @Override
    public void show() {

    }

    @Override
    public void setCancelable2(int cancelable) {

    }
}
