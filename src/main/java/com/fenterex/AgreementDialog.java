/*
 * Builds, entirely in code, a fixed-size agreement dialog: a 96dp message with two tappable
 * phrases at the top, then a hairline, then a bottom row split by a short vertical divider into a
 * cancel and a confirm button. Colours, strings, the background and the theme are looked up by
 * name through ResourceHelper while the dialog is built. Button taps dismiss the dialog; confirm
 * and the first phrase report to the AgreementListener given to the constructor, which LinkSpan
 * reaches through the package-visible listener field.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nativebridge.NativeBridge;

public final class AgreementDialog extends Dialog {
    /**
     * Read directly by the click handlers and by the span classes, which receive this dialog, so
     * it must be non-null before any button or phrase is tapped.
     */
    final AgreementDialog.AgreementListener listener;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are ignored, so only the buttons or the back key close the dialog.
        this.setCanceledOnTouchOutside(false);
        RelativeLayout layout = new RelativeLayout(this.getContext());
        Drawable background = ResourceHelper.getDrawable2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        layout.setBackground(background);
        // Vertical divider, 0.67dp wide and 38dp tall, centred at the bottom; its generated id
        // anchors the hairline and both buttons, which is why it is kept in dividerId.
        View divider = new View(this.getContext());
        int dividerId = View.generateViewId();
        divider.setId(dividerId);
        int color = ResourceHelper.getColor2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        divider.setBackgroundColor(color);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.getContext(), 0.67F), DensityUtil.dpToPx(this.getContext(), 38.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(divider, params);
        // The variable is reused for a full-width hairline placed directly above the vertical
        // divider, which puts it 38dp from the bottom.
        divider = new View(this.getContext());
        color = ResourceHelper.getColor2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        divider.setBackgroundColor(color);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.getContext(), 0.67F));
        params.addRule(RelativeLayout.ABOVE, dividerId);
        layout.addView(divider, params);
        TextView cancelButton = new TextView(this.getContext());
        int textId = ResourceHelper.getStringId(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        cancelButton.setText(textId);
        color = ResourceHelper.getColor2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        cancelButton.setTextColor(color);
        cancelButton.setTextSize(14.0F);
        this.getContext();
        Drawable buttonBackground = DrawableFactory.createButtonBackground();
        cancelButton.setBackground(buttonBackground);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel only dismisses; no AgreementListener method is called.
                AgreementDialog.this.dismiss();
                AgreementDialog.this.listener.getClass();
            }
        });
        // Top aligned with the divider and bottom with the parent, cancel is 38dp tall and spans
        // from the start edge up to the divider, about half the width.
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_TOP, dividerId);
        cancelParams.addRule(RelativeLayout.START_OF, dividerId);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(cancelButton, cancelParams);
        TextView confirmButton = new TextView(this.getContext());
        textId = ResourceHelper.getStringId(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        confirmButton.setText(textId);
        color = ResourceHelper.getColor2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        confirmButton.setTextColor(color);
        confirmButton.setTextSize(14.0F);
        this.getContext();
        buttonBackground = DrawableFactory.createButtonBackground();
        confirmButton.setBackground(buttonBackground);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementDialog.this.dismiss();
                AgreementDialog.this.listener.onConfirm();
            }
        });
        // Mirror of the cancel layout, placed on the end side of the divider.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, dividerId);
        params.addRule(RelativeLayout.END_OF, dividerId);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(confirmButton, params);
        TextView message = new TextView(this.getContext());
        textId = ResourceHelper.getStringId(message.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        String messageText = message.getResources().getString(textId);
        SpannableString spannable = new SpannableString(messageText);
        textId = ResourceHelper.getStringId(message.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        String linkText = message.getResources().getString(textId);
        // indexOf gives -1 when the phrase is absent from the message, and setSpan then throws, so
        // each phrase string must occur in the message text; only its first occurrence is linked.
        int start = messageText.indexOf(linkText);
        spannable.setSpan(new LinkSpan(this), start, linkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textId = ResourceHelper.getStringId(message.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        String policyText = message.getResources().getString(textId);
        start = messageText.indexOf(policyText);
        spannable.setSpan(new SecondLinkSpan(this), start, policyText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(spannable);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight hides the press colour.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setHighlightColor(Color.TRANSPARENT);
        message.setTextSize(16.0F);
        color = ResourceHelper.getColor2(this.getContext(), NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
        message.setTextColor(color);
        message.setGravity(Gravity.CENTER);
        // With no position rules the message sits at the top; 96dp plus the 0.67dp hairline plus
        // the 38dp row is about 134.7dp, just under the 136dp window height set below.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.getContext(), 96.0F));
        layout.addView(message, params);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(layout, contentParams);
        // getWindow is checked for null before sizing; both sizes are converted from dp to pixels
        // for the current density.
        if (this.getWindow() != null) {
            this.getWindow().setLayout(DensityUtil.dpToPx(this.getContext(), 292.0F), DensityUtil.dpToPx(this.getContext(), 136.0F));
        }

    }

    public AgreementDialog(Context context, AgreementDialog.AgreementListener listener) {
        // The theme is resolved by name during construction, before onCreate builds any view.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decodeBytes(new byte[]{}, new byte[]{})));
        this.listener = listener;
    }

    /**
     * onLinkClick receives an index identifying the tapped phrase; LinkSpan passes 0.
     */
    public interface AgreementListener {
        void onConfirm();

        void onLinkClick(int index);
    }
}
