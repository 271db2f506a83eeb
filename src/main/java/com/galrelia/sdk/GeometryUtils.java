package com.galrelia.sdk;

public final class GeometryUtils {

    public static float distance(int x1, int y1, int x2, int y2) {
        int i = x1 - x2;
        int j = y1 - y2;
        return (float) Math.sqrt(j * j + i * i);
    }

    public static int round(float value) {
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    public static int sum(int[] data) {
        int sum = 0;
        for (int i : data) {
            sum += i;
        }
        return sum;
    }
}
