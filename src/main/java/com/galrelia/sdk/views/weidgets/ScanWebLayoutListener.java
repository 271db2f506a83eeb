package com.galrelia.sdk.views.weidgets;

import android.view.View;

/**
 * 网页大小变化时让窗口重新铺满屏幕
 */
final class ScanWebLayoutListener implements View.OnLayoutChangeListener {
    final ScanWebDialog dialog;

    ScanWebLayoutListener(ScanWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.post(new WindowSizeUpdater(dialog));
    }
}
