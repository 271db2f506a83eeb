/*
 * Clickable span that opens the service-agreement URL from UrlRouter.PrivacyText through
 * PrivacyPolicyDialog.showPrivacyContent, using the owning dialog's context.
 */
package com.fenterex.lib.views.weidgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenterex.UrlRouter;

final class ServiceAgreementSpan extends ClickableSpan {
    final PrivacyPolicyDialog dialog;

    @Override
    public final void onClick(@NonNull View widget) {
        // The URL is fetched on every click.
        PrivacyPolicyDialog.showPrivacyContent(dialog.context, UrlRouter.PrivacyText.getServiceUrl());
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // super.updateDrawState first applies the link color and underline, and the underline is
        // then turned off.
        ds.setUnderlineText(false);
    }

    ServiceAgreementSpan(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }
}
