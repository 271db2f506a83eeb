/*
 * A ResultPoint with an extra z value, used for averaging points and testing whether they are
 * close.
 */
package com.fenterex;

public final class Point3D extends ResultPoint {
    private final float z;

    Point3D(float x, float y, float z) {
        super(x, y);
        this.z = z;
    }

    /**
     * Averages each coordinate, with the arguments in the order y, x, z. A point (10, 20) with z
     * 4, given midpoint(24, 12, 6), yields (11, 22) with z 5.
     */
    final Point3D midpoint(float y, float x, float otherZ) {
        float combinedX = (this.getX() + x) / 2.0F;
        float combinedY = (this.getY() + y) / 2.0F;
        float combinedZ = (this.z + otherZ) / 2.0F;
        return new Point3D(combinedX, combinedY, combinedZ);
    }

    /**
     * tolerance bounds both coordinate distances and is also compared with z. With z 3 and
     * tolerance 2.5, the difference 0.5 is within 1, so the points count as near when x and y each
     * differ by at most 2.5.
     */
    final boolean isNear(float tolerance, float y, float x) {
        boolean near = false;
        return Math.abs(y - this.getY()) <= tolerance && Math.abs(x - this.getX()) <= tolerance && (Math.abs(tolerance - this.z) <= 1.0F || Math.abs(tolerance - this.z) <= this.z) ? true : near;
    }
}
