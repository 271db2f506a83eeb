/*
 * Abstract base for a grayscale image of fixed width and height, whose subclasses supply pixel
 * bytes row by row or as one matrix. toString prints it as ASCII art by asking getRow for each row
 * in turn, and rotation is reported unsupported unless a subclass overrides it.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

/**
 * Simple encapsulation for image source
 */
public abstract class ImageSource {

    private final int width;
    private final int height;

    protected ImageSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        int width = this.width;
        byte[] row = new byte[width];
        StringBuilder builder = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            // The returned array is the one read, so a subclass may hand back its own buffer
            // instead of filling the one passed in.
            row = getRow(y, row);
            for (int x = 0; x < this.width; x++) {
                // Masking turns the signed byte into 0 to 255; for example byte -56 becomes 200.
                int gray = row[x] & 0xff;
                // Four bands of 64: 0-63 print '#', 64-127 '+', 128-191 '.', and 192-255 a blank,
                // so lower values print denser characters.
                builder.append(gray < 64 ? '#' : gray < 128 ? '+' : gray < 192 ? '.' : ' ');
            }
            builder.append('\n');
        }
        return builder.toString();
    }

    public abstract byte[] getMatrix();

    public abstract byte[] getRow(int y, byte[] row);

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public boolean isRotateSupported() {
        return false;
    }

    public ImageSource rotateCounterClockwise() {
        throw new UnsupportedOperationException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }
}
