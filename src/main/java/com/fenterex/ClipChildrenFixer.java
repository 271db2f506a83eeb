package com.fenterex;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a view added to the one-key login page draw outside its parent.
 */
final class ClipChildrenFixer implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
