/*
 * Frame layout parameters whose top margin is fixed at 18 dp.
 */
package com.fenterex;

import android.widget.FrameLayout;

class ButtonLayoutParams extends FrameLayout.LayoutParams{

    /**
     * The first two arguments reach the superclass as width and height, in that order, whatever
     * their names; 18 dp is converted to pixels with the holder's context.
     */
    ButtonLayoutParams(ButtonFactory.Holder holder, int margin, int width, int gravity){
        super(margin,width,gravity);
        this.topMargin = DimenUtil.dpToPx(holder.context, 18.0f);
    }
}
