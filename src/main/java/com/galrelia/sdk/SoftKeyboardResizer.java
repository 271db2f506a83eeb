package com.galrelia.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏时软键盘不会缩小页面：按可见区域的高度调整内容
 */
public final class SoftKeyboardResizer {

    public static void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params.height != visible.bottom) {
                params.height = visible.bottom;
                child.requestLayout();
            }
        });
    }
}
