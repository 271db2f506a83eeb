/*
 * An immutable integer coordinate pair whose equality compares both fields. Because equals and
 * hashCode are final, subclasses cannot change that contract.
 */
package com.fenterex;

import com.strings.StringDecoder;

public class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Point)) {
            return false;
        }
        Point point = (Point) obj;
        return (x == point.x) && (y == point.y);
    }

    @Override
    public final int hashCode() {
        // XOR of the coordinates: (3,5) and (5,3) both hash to 6, and every (n,n) hashes to 0.
        return x ^ y;
    }

    @Override
    public final String toString() {
        // The separator between x and y comes from StringDecoder; only the closing parenthesis is
        // literal.
        return x + StringDecoder.decode(new byte[]{-106}, new byte[]{-20, 66}) + y + ")";
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
