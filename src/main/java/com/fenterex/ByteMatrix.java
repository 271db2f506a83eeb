/*
 * A fixed-size grid of bytes stored as bytes[y][x], with (x, y) accessors, a clear that fills each
 * cell with -1, and a text dump that prints one token per cell, chosen by whether the cell is 0, 1
 * or something else, with one line per row.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public final class ByteMatrix {
    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        // Rows are the outer index, so get and set take (x, y) but index [y][x]; swapping the
        // arguments reads the wrong cell, or throws when width and height differ.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // The builder is sized for two characters per cell plus two, e.g. 14 for a 3x2 grid.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                byte b = bytesY[x];
                // Any value other than 0 or 1, including the -1 written by clear, prints as two
                // spaces.
                result.append(
                        b != 0
                                ? (b != 1 ? "  " : NativeBridge.decode(new byte[]{-16, 62}, new byte[]{-15, 48}))
                                : NativeBridge.decode(new byte[]{-28, 14}, new byte[]{-62, 60})
                );
            }
            result.append('\n');
        }
        return result.toString();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    /**
     * The internal array itself is returned, so writes through it change this matrix.
     */
    public byte[][] getBytes() {
        return bytes;
    }

    public void set(int x, int y, int value) {
        // Only the low 8 bits are kept, e.g. 257 is stored as 1.
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    /**
     * Filling with -1 keeps cleared cells apart from both boolean values, 0 and 1.
     */
    public void clear() {
        for (byte[] aByte : bytes) {
            for (int x = 0; x < width; ++x) {
                aByte[x] = (byte) -1;
            }
        }
    }
}
