/*
 * Wrap-content RelativeLayout params that pin a view to the parent's end edge with an 18dp top
 * margin, converted to pixels using the listener's context.
 */
package com.fenterex;

import android.widget.RelativeLayout;

final class EndAlignedLayoutParams extends RelativeLayout.LayoutParams {

    EndAlignedLayoutParams(HintAttachListener hintAttachListener) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        addRule(RelativeLayout.ALIGN_PARENT_END);
        topMargin = DensityUtil.dpToPx(hintAttachListener.context, 18.0F);
    }
}
