/*
 * Adapts the web bridge's content-view controller to the notice screen: a dismiss request from the
 * bridge calls closeWeb on the activity, while setNotice and show are accepted and do nothing.
 */
package com.galrelia.sdk.views.activitys;

import com.galrelia.sdk.WebJsBridge;

final class NoticeDialogListener implements WebJsBridge.ContentViewController {
    final NoticeActivity activity;

    NoticeDialogListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override // com.galrelia.sdk.WebJsBridge.ContentViewController
    public final void dismiss() {
        this.activity.closeWeb();
    }

    @Override // com.galrelia.sdk.WebJsBridge.ContentViewController
    public final void setNotice(int state) {
    }

    @Override // com.galrelia.sdk.WebJsBridge.ContentViewController
    public final void show() {
    }
}
