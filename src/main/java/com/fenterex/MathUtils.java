/*
 * Small helpers for point distance, rounding and array sums.
 */
package com.fenterex;

public final class MathUtils {

    public static float distance(int aX, int aY, int bX, int bY) {
        int x = aX - bX;
        int y = aY - bY;
        // The squares use int arithmetic, so coordinate differences above 46340 overflow before
        // the square root is taken.
        return (float) Math.sqrt(x * x + y * y);
    }

    public static int round(float d) {
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    public static int sum(int[] iArray) {
        int sum = 0;
        for (int i : iArray) {
            sum += i;
        }
        return sum;
    }
}
