/*
 * Links the bridge's content view callbacks to NoticeActivity; only dismiss acts, by calling
 * closeWeb, while show and setCancelable2 do nothing.
 */
package com.fenterex.lib.views.activitys;

import com.fenterex.WebJsBridge;

class NoticeCloseListener implements WebJsBridge.ContentViewCallback {

    final NoticeActivity activity;

    NoticeCloseListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {
        activity.closeWeb();
    }

    @Override
    public void setCancelable2(int cancelable) {

    }
}
