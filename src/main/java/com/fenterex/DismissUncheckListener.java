/*
 * Clears a checkbox when a PopupWindow is dismissed; a null box makes the dismissal do nothing.
 */
package com.fenterex;

import android.widget.CheckBox;
import android.widget.PopupWindow;

final class DismissUncheckListener implements PopupWindow.OnDismissListener {
    final CheckBox checkBox;

    DismissUncheckListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss() {
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
    }
}
