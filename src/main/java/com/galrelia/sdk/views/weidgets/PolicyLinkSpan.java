/*
 * Clickable text span that opens its URL through PrivacyPolicyDialog.showDetail, passing
 * SegmentRotator.configValueA along.
 */
package com.galrelia.sdk.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galrelia.sdk.SegmentRotator;

final class PolicyLinkSpan extends ClickableSpan {
    final PrivacyPolicyDialog dialog;
    final String url;

    PolicyLinkSpan(PrivacyPolicyDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog.showDetail(dialog, this.url, SegmentRotator.configValueA);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Keeps the superclass's link styling, then turns off its underline.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
