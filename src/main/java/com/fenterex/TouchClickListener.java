/*
 * Turns touches on a view into a drag gesture for a FloatingWindow. A press is recorded, and a
 * later move becomes a drag once it passes a distance or time threshold. Further moves then update
 * the owner's highlight with screen coordinates, and release or cancel detaches the view. The
 * dragging flag and the down position and time persist between events, so moves are judged against
 * the last ACTION_DOWN.
 */
package com.fenterex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class TouchClickListener implements View.OnTouchListener {

    private float rawDownY;

    private boolean dragging;

    private long downTime ;

    private float rawDownX;

    final FloatingWindow owner;

    TouchClickListener(FloatingWindow floatingWindow) {

        this.owner = floatingWindow;

        dragging = false;
        downTime = 0L;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Every branch returns false, so the event is never consumed here and the view's own touch
        // handling still runs.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downTime = System.currentTimeMillis();
                rawDownX = ev.getRawX();
                rawDownY = ev.getRawY();
                return false;

            case MotionEvent.ACTION_MOVE:

                if (!dragging) {
                    // 移动超过两倍触摸阈值，或按住超过两倍点击时长，才开始拖动
                    View handle = v;
                    ViewConfiguration vc = ViewConfiguration.get(handle.getContext()) ;
                    int sl = vc.getScaledWindowTouchSlop();
                    // Example: with a scaled window touch slop of 16 px, a move of more than 32 px
                    // on either axis from the down point starts a drag.
                    boolean exceedsMovementSlop = sl * 2 < Math.abs(ev.getRawX() - rawDownX) || sl * 2 < Math.abs(ev.getRawY() - rawDownY);
                    // A long hold also starts a drag: with a 100 ms tap timeout, any move arriving
                    // more than 200 ms after ACTION_DOWN qualifies even without motion.
                    long slop = ViewConfiguration.getTapTimeout() * 2L;
                    long handledMs = System.currentTimeMillis()- downTime;
                    boolean normalDraggingAction = slop < handledMs;

                    if (exceedsMovementSlop || normalDraggingAction) {
                        dragging = true;
                        // This runs once per gesture, because dragging is now true and this check
                        // is skipped on later moves.
                        FloatingWindow.attachView(this.owner);
                        return false;
                    }
                }
                if (dragging) {
                    FloatingWindow.updateHighlight(owner, ev.getRawX(), ev.getRawY());
                    return false;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                FloatingWindow.detachView(owner);

                // A highlight alone is not enough; showOrRequestPermission runs only if the
                // gesture had become a drag.
                if (owner.highlighted) {

                    if (dragging) {
                        FloatingWindow.showOrRequestPermission(owner);
                    }
                }
                FloatingWindow.resetStroke(owner);
                dragging = false;
                return false;
        }
        return false;
    }



}
