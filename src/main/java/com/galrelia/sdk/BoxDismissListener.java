package com.galrelia.sdk;

import android.widget.CheckBox;
import android.widget.PopupWindow;

/**
 * 账号列表收起时复位下拉箭头
 */
final class BoxDismissListener implements PopupWindow.OnDismissListener {
    final CheckBox checkBox;

    BoxDismissListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onDismiss() {
        checkBox.setChecked(false);
    }
}
