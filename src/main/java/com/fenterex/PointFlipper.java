package com.fenterex;

/**
 * Swaps the first and third result points when enabled.
 */
public final class PointFlipper {

    private final boolean enabled;

    PointFlipper(boolean enabled) {
        this.enabled = enabled;
    }

    public void swapOuterPoints(ResultPoint2[] points) {
        if (!enabled || points == null || points.length < 3) {
            return;
        }
        ResultPoint2 temp = points[0];
        points[0] = points[2];
        points[2] = temp;
    }
}
