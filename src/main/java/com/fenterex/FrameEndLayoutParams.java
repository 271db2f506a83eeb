package com.fenterex;

import android.view.Gravity;
import android.widget.FrameLayout;

final class FrameEndLayoutParams extends FrameLayout.LayoutParams {
    FrameEndLayoutParams(HintAttachListener hintAttachListener) {
        super(WRAP_CONTENT, WRAP_CONTENT, Gravity.END);
        topMargin = DensityUtil.dpToPx(hintAttachListener.context, 18.0F);
    }
}
