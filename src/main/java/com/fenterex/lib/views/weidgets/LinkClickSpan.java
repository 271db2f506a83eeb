/*
 * A clickable text span that opens its url through PrivacyPolicyDialog.showPrivacyContent, using
 * the owning dialog's context, and is drawn without an underline.
 */
package com.fenterex.lib.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class LinkClickSpan extends ClickableSpan {

    final PrivacyPolicyDialog dialog;
    final String url;

    LinkClickSpan(PrivacyPolicyDialog privacyPolicyDialog, String url) {
        this.dialog = privacyPolicyDialog;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        PrivacyPolicyDialog.showPrivacyContent(dialog.context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link colour set by super but removes the underline.
        ds.setUnderlineText(false);
    }
}
