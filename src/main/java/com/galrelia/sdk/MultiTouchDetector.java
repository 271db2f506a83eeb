/*
 * Detects a four-finger vertical swipe from a stream of touch events and notifies a listener once.
 * Each down event records that pointer's starting Y under its pointer id and stamps the time. A
 * pointer-up removes that pointer's entry, and the final up clears every entry. A move only counts
 * when exactly four pointers are tracked and the wait has passed; then every current pointer must
 * have travelled far enough before the map is cleared and onSwipe fires.
 */
package com.galrelia.sdk;

import android.view.MotionEvent;

import java.util.HashMap;

public final class MultiTouchDetector {
  public interface SwipeListener {
    void onSwipe();
  }

  private final SwipeListener listener;
  /**
   * Maps pointer id (boxed Integer) to starting Y (boxed Float). Because it is a raw type, values
   * are cast when read.
   */
  private final HashMap pointerStartY = new HashMap();
  private long lastDownTime;

  public MultiTouchDetector(SwipeListener listener) {
    this.listener = listener;
  }

  // Fires once four pointers, down for more than five seconds, have each moved at least 500px vertically.
  public final boolean handleTouch(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_DOWN: {
        // Every new pointer restarts the timer, so the five seconds count from the last finger to
        // land, not the first.
        lastDownTime = System.currentTimeMillis();
        int pointerIndex = event.getActionIndex();
        pointerStartY.put(event.getPointerId(pointerIndex), event.getY(pointerIndex));
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        int pointerIndex = event.getActionIndex();
        pointerStartY.remove(event.getPointerId(pointerIndex));
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (pointerStartY.size() != 4) break;
        if (System.currentTimeMillis() - lastDownTime <= 5000) break;
        boolean allSwiped = true;
        for (int i = 0; i < event.getPointerCount(); i++) {
          int pointerId = event.getPointerId(i);
          Float startY = (Float) pointerStartY.get(pointerId);
          // A pointer with no recorded start is measured from 0. For example, a finger at y=600
          // gives a distance of 600 and passes.
          float originY = (startY == null) ? 0.0f : startY.floatValue();
          float distance = Math.abs(originY - event.getY(i));
          if (distance < 500) {
            allSwiped = false;
            break;
          }
        }
        if (!allSwiped) break;
        // Clearing stops further moves from firing again until new down events refill the map to
        // four.
        pointerStartY.clear();
        listener.onSwipe();
        return true;
      }
      case MotionEvent.ACTION_UP: {
        pointerStartY.clear();
        break;
      }
    }
    return false;
  }

}
