/*
 * A clickable text span that shows the content for RuleCache.stageKey through
 * PrivacyPolicyDialog.showPrivacyContent, using the owning dialog's context. It is drawn without
 * an underline.
 */
package com.fenterex.lib.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenterex.RuleCache;

class TermsClickSpan extends ClickableSpan {

    final PrivacyPolicyDialog dialog;

    TermsClickSpan(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The key is read at click time rather than at construction, so the value current at the
        // tap is used.
        PrivacyPolicyDialog.showPrivacyContent(dialog.context, RuleCache.stageKey);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the colour applied by super but draws no underline.
        ds.setUnderlineText(false);
    }
}
