package com.fenterex;

import android.view.View;

/**
 * "Later" on the rating prompt: closes it, then shows the key message.
 */
final class LaterClickListener implements View.OnClickListener {
    final RateDialog dialog;
    final View.OnClickListener next;

    LaterClickListener(RateDialog dialog, View.OnClickListener next) {
        this.dialog = dialog;
        this.next = next;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        next.onClick(view);
    }
}
