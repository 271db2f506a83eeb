/*
 * Turns touches on a view into drags for a FloatingProgressWindow: a press becomes a drag once it
 * moves far enough or lasts long enough, later moves update the window's highlight state, and
 * release or cancel detaches the root view and clears the highlight. Every path returns false, so
 * the view's own touch handling still runs.
 */
package com.fenterex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class DragTouchListener implements View.OnTouchListener {
    final FloatingProgressWindow controller;
    private boolean dragging;
    private long downTime;
    private float downX;
    private float downY;

    DragTouchListener(FloatingProgressWindow controller) {
        this.controller = controller;
        dragging = false;
        downTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (dragging) {
                        FloatingProgressWindow.updateHighlightState(controller, event.getRawX(), event.getRawY());
                        return false;
                    }

                    // A drag starts once the pointer leaves the slop area or the press outlasts a tap.
                    int slop = ViewConfiguration.get(view.getContext()).getScaledWindowTouchSlop() * 2;
                    float distance = Math.abs(event.getRawX() - downX);
                    if (distance <= (float) slop) {
                        distance = Math.abs(event.getRawY() - downY);
                        if (distance <= (float) slop
                                && System.currentTimeMillis() - downTime <= (long) ViewConfiguration.getTapTimeout() * 2L) {
                            return false;
                        }
                    }

                    dragging = true;
                    // attachRootView runs once per gesture, at the switch into dragging.
                    FloatingProgressWindow.attachRootView(controller);
                }
            } else {
                FloatingProgressWindow.detachRootView(controller);
                // requestOverlayPermission runs only when a drag was in progress and the
                // controller's pressed flag is set; plain taps skip it.
                if (controller.pressed && dragging) {
                    FloatingProgressWindow.requestOverlayPermission(controller);
                }

                FloatingProgressWindow.clearHighlight(controller);
                dragging = false;
                return false;
            }
        } else {
            downTime = System.currentTimeMillis();
            downX = event.getRawX();
            downY = event.getRawY();
            dragging = false;
        }

        return false;
    }
}
