/*
 * Wraps another pixel grid of the same dimensions and presents each byte as 255 minus its unsigned
 * value. Inversion is computed on every read and no pixel data is stored. Signedness comes from
 * the wrapped grid.
 */
package com.fenterex;

/**
 * Pixel source that inverts every byte of the wrapped source.
 */
public final class InvertedBytesWrapper extends PixelGrid {
    private final PixelGrid delegate;

    public InvertedBytesWrapper(PixelGrid delegate) {
        super(delegate.getWidth(), delegate.getHeight());
        this.delegate = delegate;
    }

    @Override
    public boolean isSigned() {
        return this.delegate.isSigned();
    }

    @Override
    public PixelGrid invert() {
        return new InvertedBytesWrapper(this.delegate.invert());
    }

    @Override
    public PixelGrid copy() {
        return this.delegate;
    }

    @Override
    public byte[] getPixels() {
        // Only the first width*height bytes are inverted into a new array, so the delegate's array
        // is left as it is.
        byte[] pixels = this.delegate.getPixels();
        int length = getWidth() * getHeight();
        byte[] inverted = new byte[length];
        for (int i = 0; i < length; i++) {
            // Masking with 255 reads the byte as unsigned first. For example, stored byte -16,
            // which is 240 unsigned, becomes 15.
            inverted[i] = (byte) (255 - (pixels[i] & 255));
        }
        return inverted;
    }

    @Override
    public byte[] getRow(int y, byte[] buffer) {
        // Inverts in place inside the array the delegate returns, which may be the caller's
        // buffer. Only the first width bytes are changed.
        byte[] row = this.delegate.getRow(y, buffer);
        int width = getWidth();
        for (int i = 0; i < width; i++) {
            row[i] = (byte) (255 - (row[i] & 255));
        }
        return row;
    }
}
