package com.galrelia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xingpan.sdk.XpJni;

/**
 * Error message with optional action.
 */
public final class MessageDialogView extends FrameLayout {
    private LinearLayout container;
    private TextView messageView;
    private TextView hintView;

    /**
     * Optional action button.
     */
    private TextView actionButton;

    /**
     * Creates an instance of this class with given context.
     * @param context the parent context.
     */
    public MessageDialogView(final Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container = new LinearLayout(getContext());
        container.setBackgroundResource(ResourceUtils.queryResourceId(
                getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
        ));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        final int margin = DisplayUtils.dpToPx(getContext(), 12f);
        container.setPadding(margin, margin, margin, margin);
        container.setMinimumHeight(DisplayUtils.dpToPx(getContext(), 180f));
        final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 280f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(container, containerParams);

        this.messageView = new TextView(getContext());
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextColor(ResourceUtils.getColorByName(
                getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{})
        ));
        final int offset = DisplayUtils.dpToPx(getContext(), 6f);
        this.messageView.setShadowLayer(offset, offset / 2f, offset / 2f, Color.WHITE);
        container.addView(this.messageView);

        this.hintView = new TextView(getContext());
        this.hintView.setIncludeFontPadding(false);
        this.hintView.setTextColor(ResourceUtils.getColorByName(
                getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{})
        ));
        hintView.setBackground(ButtonDrawables.createBackground());
        final LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int padding = DisplayUtils.dpToPx(getContext(), 12f);
        hintParams.topMargin = padding;
        this.hintView.setPadding(padding, padding, padding, padding);
        container.addView(this.hintView, hintParams);
    }

    /**
     * Sets an action button for user. If listener is null, the button is removed.
     * @param listener listener of action or null to remove the button
     */
    public final void setActionListener(final View.OnClickListener listener) {
        if (listener == null) {
            if (this.actionButton != null && this.actionButton.getParent() != null) {
                container.removeView(this.actionButton);
            }
            return;
        }

        if (this.actionButton == null) {
            this.actionButton = new TextView(getContext());
            this.actionButton.setIncludeFontPadding(false);
            this.actionButton.setText(ResourceUtils.findResourceId(
                    getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},
                            new byte[]{})
            ));
            this.actionButton.setTextColor(ResourceUtils.getColorByName(
                    getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},
                            new byte[]{})
            ));
            actionButton.setBackground(ButtonDrawables.createBackground());
            final int pad = DisplayUtils.dpToPx(getContext(), 6f);
            this.actionButton.setPadding(pad, pad, pad, pad);
            container.addView(this.actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (this.actionButton.getParent() == null) {
            // re-attach a button removed by an earlier null listener
            container.addView(this.actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        actionButton.setOnClickListener(listener);
    }

    /**
     * Sets the main message.
     * @param message main message
     */
    public final void setMessage(final String message) {
        this.messageView.setText(message);
    }

    /**
     * Sets the hint text and its click action.
     * @param message hint text
     * @param listener hint action
     */
    public final void setHintAction(final String message, final OnClickListener listener) {
        this.hintView.setText(message);
        this.hintView.setOnClickListener(listener);
    }
}
