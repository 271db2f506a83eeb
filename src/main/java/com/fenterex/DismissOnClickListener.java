/*
 * Wraps a view click listener so that each click first runs the wrapped listener and then
 * dismisses the given AppPromptDialog, in that order.
 */
package com.fenterex;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final AppPromptDialog dialog;
    final View.OnClickListener listener;

    DismissOnClickListener(AppPromptDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        this.listener.onClick(view);
        this.dialog.dismiss();
    }
}
