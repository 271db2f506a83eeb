/*
 * Clickable span for the agreement dialog's text: a tap reports link index 1 to the dialog's
 * listener, and drawing uses a color from ResourceHelper with a transparent background.
 */
package com.fenterex;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.decoder.StringDecoder;

class SecondLinkSpan extends ClickableSpan {
    final AgreementDialog dialog;
    SecondLinkSpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        dialog.listener.onLinkClick(1);
    }

    /**
     * Does not call super, so ClickableSpan's default link color and underline are not applied.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ResourceHelper.getColor2(dialog.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        ds.bgColor = Color.TRANSPARENT;
    }
}
