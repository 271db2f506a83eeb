/*
 * Clickable text span that opens its given content through PrivacyPolicyDialog.showPrivacyContent
 * with the dialog's context, and draws without an underline.
 */
package com.fenterex.lib.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

final class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyPolicyDialog dialog;
    /**
     * Passed unchanged to showPrivacyContent on every click.
     */
    final String content;
    @Override
    public final void onClick(@NonNull View widget) {
        PrivacyPolicyDialog.showPrivacyContent(dialog.context, content);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 取消下划线
    }

    PrivacyLinkSpan(PrivacyPolicyDialog privacyPolicyDialog, String content) {
        this.dialog = privacyPolicyDialog;
        this.content = content;
    }
}
