/*
 * Abstract base for a width-by-height grid of 8-bit luminance values, read row by row through
 * getRow or whole through getMatrix. toString renders the grid as ASCII art using four characters
 * from dark to light.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public abstract class PixelSource {
    private final int width;
    private final int height;

    protected PixelSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The implementation may fill and return the passed array or return another one, and toString
     * uses whatever is returned.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public boolean isMirrored() {
        return false;
    }

    public PixelSource inverse() {
        // Subclasses that don't override this throw.
        throw new UnsupportedOperationException(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public final String toString() {
        byte[] row = new byte[width];
        StringBuilder result = new StringBuilder((width + 1) * height);

        for (int y = 0; y < height; y++) {
            row = getRow(y, row);

            for (int x = 0; x < width; x++) {
                // Masking turns the signed byte into 0 to 255. For example, byte -56 becomes 200,
                // which is 192 or above and so maps to a space, while '#' marks the darkest
                // quarter.
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 64) {
                    c = '#';
                } else if (luminance < 128) {
                    c = '+';
                } else if (luminance < 192) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }

            result.append('\n');
        }

        return result.toString();
    }
}
