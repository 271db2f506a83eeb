/*
 * Clickable span that shows the privacy-policy URL from UrlRouter.PrivacyText in the owning
 * dialog's context. It keeps the default link styling except for the underline.
 */
package com.fenterex.lib.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenterex.UrlRouter;

final class PrivacyPolicySpan extends ClickableSpan {
    final PrivacyPolicyDialog dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        // The URL is read each time the span is clicked, not when it is constructed.
        PrivacyPolicyDialog.showPrivacyContent(dialog.context, UrlRouter.PrivacyText.getPrivacyUrl());
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // 设置其下划线状态
        ds.setUnderlineText(false);
    }

    PrivacyPolicySpan(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }
}
