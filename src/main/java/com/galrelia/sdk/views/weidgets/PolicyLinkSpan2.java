/*
 * Clickable text span that opens its stored link through PrivacyPolicyDialog.showDetail for its
 * dialog, and draws the span without an underline.
 */
package com.galrelia.sdk.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PolicyLinkSpan2 extends ClickableSpan {
    final String link;
    final PrivacyPolicyDialog dialog;

    PolicyLinkSpan2(PrivacyPolicyDialog dialog, String link) {
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog.showDetail(this.dialog, null, this.link);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The superclass sets the link colour and an underline; turning the underline off
        // afterwards keeps only the colour.
        textPaint.setUnderlineText(false);
    }
}
