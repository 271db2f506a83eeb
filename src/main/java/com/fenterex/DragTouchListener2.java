/*
 * Turns a touch sequence into a drag of the owning FloatingWindowManager. ACTION_DOWN records the
 * start time and raw screen position. ACTION_MOVE switches into dragging once the pointer has
 * moved more than twice the scaled window touch slop on either axis, or has been held longer than
 * twice the tap timeout; it calls attachRootView once, then passes later raw coordinates to
 * updateTouchState. ACTION_UP or ACTION_CANCEL detaches the root view, resets the background and
 * clears the flag. Returning false leaves every event unconsumed.
 */
package com.fenterex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class DragTouchListener2 implements View.OnTouchListener {
    private boolean dragging;
    private long downTime;
    private float downX;
    private float downY;
    final FloatingWindowManager owner;

    DragTouchListener2(FloatingWindowManager owner) {
        this.owner = owner;
        dragging = false;
        downTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                FloatingWindowManager.detachRootView(this.owner);
                // getVibrator is reached only when the gesture became a drag and the owner's
                // touchInside flag is set.
                if (this.owner.touchInside && dragging) {
                    FloatingWindowManager.getVibrator(this.owner);
                }
                FloatingWindowManager.resetBackground(this.owner);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    FloatingWindowManager.updateTouchState(this.owner, motionEvent.getRawX(), motionEvent.getRawY());
                } else if (Math.abs(motionEvent.getRawX() - downX) > ViewConfiguration.get(view.getContext()).getScaledWindowTouchSlop() * 2 || Math.abs(motionEvent.getRawY() - downY) > ViewConfiguration.get(view.getContext()).getScaledWindowTouchSlop() * 2 || System.currentTimeMillis() - downTime > ViewConfiguration.getTapTimeout() * 2L) {
                    dragging = true;
                    FloatingWindowManager.attachRootView(this.owner);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
