package com.fenterex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message a web page shows in its place when it fails to load, with an action button and a close button.
 */
public class MessageDialogView extends LinearLayout {
    private final TextView titleView;
    private final Button actionButton;
    private final Button neutralButton;

    public MessageDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        actionButton = new Button(context);
        actionButton.setBackground(DrawableFactory.createButtonBackground());
        actionButton.setTextColor(0xFFFFFFFF);
        neutralButton = new Button(context);
        neutralButton.setText(android.R.string.cancel);
        addView(titleView);
        addView(actionButton);
        addView(neutralButton);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setActionButton(CharSequence text, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
    }

    public void setNeutralButton(View.OnClickListener listener) {
        neutralButton.setOnClickListener(listener);
    }
}
