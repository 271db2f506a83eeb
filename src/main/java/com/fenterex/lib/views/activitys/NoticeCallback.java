package com.fenterex.lib.views.activitys;

import com.fenterex.JsBridge;

final class NoticeCallback implements JsBridge.ContentViewController {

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
