/*
 * Layout-change listener that keeps a WebViewDialog's window the size of the full display each
 * time the observed view is laid out again.
 */
package com.fenterex.lib.views.weidgets;

import android.view.View;

final class FullScreenLayoutListener implements View.OnLayoutChangeListener {
    final WebViewDialog dialog;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int
        oldTop, int oldRight, int oldBottom) {
        var window = dialog.getWindow();//获取window
        // getWindow() can return null when the dialog has no window yet, and nothing is resized in
        // that case.
        if (window != null) {//为获取到window则进行张满手机窗口的设置
            var screenWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
            var screenHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
            // setLayout runs only when a dimension differs, for example a MATCH_PARENT (-1) width
            // against a 1080-pixel screen. A window already at screen size is left alone.
            if (screenWidth != window.getAttributes().width || screenHeight != window.getAttributes().height) {
                //设置window宽高
                window.setLayout(screenWidth, screenHeight);
            }
        }

    }

    FullScreenLayoutListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }
}
