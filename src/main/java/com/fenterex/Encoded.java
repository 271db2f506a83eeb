/*
 * Holds a BitMatrix together with the ResultPoint2 array it was built with; the getters return the
 * stored references as they are.
 */
package com.fenterex;

public class Encoded {

    private final BitMatrix matrix;
    private final ResultPoint2[] blocks;

    public Encoded(BitMatrix matrix, ResultPoint2[] points) {
        this.matrix = matrix;
        this.blocks = points;
    }

    public final ResultPoint2[] getBlocks() {
        return blocks;
    }

    public final BitMatrix getMatrix() {
        return matrix;
    }
}
