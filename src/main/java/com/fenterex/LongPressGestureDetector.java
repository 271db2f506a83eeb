/*
 * Detects four pointers that have been down for over five seconds and have each moved at least 500
 * pixels vertically, then notifies the listener. Down events record each pointer's starting Y and
 * reset the timer, and up events drop pointers. Move events test the condition.
 */
package com.fenterex;

import android.view.MotionEvent;

import java.util.HashMap;

public final class LongPressGestureDetector {
    public interface Listener {
        public void onFourFingerHold();
    }

    private final HashMap pointerYs = new HashMap();
    private long pressStartTime;
    private final Listener listener;

    public LongPressGestureDetector(Listener listener) {
        this.listener = listener;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Every new finger restarts the timer, so the five seconds count from the last
                // pointer to land.
                pressStartTime = System.currentTimeMillis();
                pointerYs.put(event.getPointerId(event.getActionIndex()), event.getY(event.getActionIndex()));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pointerYs.remove(event.getPointerId(event.getActionIndex()));
                break;
            }
            case MotionEvent.ACTION_UP: {
                pointerYs.clear();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pointerYs.size() == 4 && System.currentTimeMillis() - pressStartTime > 5000) {
                    boolean gestureMatch = true;
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int id = event.getPointerId(i);
                        Float lastY = (Float) pointerYs.get(id);
                        // A pointer with no recorded start is measured from Y 0.
                        if (lastY == null) {
                            lastY = 0f;
                        }
                        float movement = Math.abs(lastY - event.getY(i));
                        // With a start Y of 100, a current Y of 650 gives 550 and passes, while
                        // 400 gives 300 and cancels the match.
                        if (movement < 500) {
                            gestureMatch = false;
                            break;
                        }
                    }
                    if (gestureMatch) {
                        // Clearing the map stops the listener from firing again until four
                        // pointers are pressed anew.
                        pointerYs.clear();
                        listener.onFourFingerHold();
                        return true;
                    }
                }
                break;
            }
        }

        return false;

    }
}
