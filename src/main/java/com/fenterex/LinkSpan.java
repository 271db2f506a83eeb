/*
 * Clickable span for the first linked phrase in AgreementDialog's message, drawn in a resource
 * colour.
 */
package com.fenterex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

final class LinkSpan extends ClickableSpan {
    final AgreementDialog dialog;

    LinkSpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Reports index 0 to the dialog's listener; the dialog stays open.
        dialog.listener.onLinkClick(0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint paint) {
        int color = ResourceHelper.getColor2(dialog.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        paint.setColor(color);
        // Zero clears the background; super isn't called, so the default link colour and underline
        // aren't applied.
        paint.bgColor = 0;
    }
}
