/*
 * Wraps a BinaryConverter, forwarding width, height and rows to it and fetching its BitMatrix once
 * on first request. duplicate builds a new wrapper over a rotated pixel grid.
 */
package com.fenterex;

public final class Delegate {
    private final BinaryConverter source;
    /**
     * Set lazily by getCached. If getMatrix throws NotFoundException, it stays null and the next
     * call tries again.
     */
    private BitMatrix cached;

    public Delegate duplicate() {
        PixelGrid pixelGrid = this.source.getPixelGrid().rotated();
        return new Delegate(new DefaultBinaryConverter(pixelGrid));
    }

    public Delegate(BinaryConverter source) {
        this.source = source;
    }

    @Override
    public String toString() {
        try {
            return this.getCached().toString();
        } catch (NotFoundException e) {
            // When no matrix can be produced, the text form is empty rather than an exception.
            return "";
        }
    }

    public boolean isReady() {
        return this.source.getPixelGrid().canRotate();
    }

    public int size() {
        return this.source.getWidth();
    }

    public BitRow getItem(int y, BitRow bitRow) {
        return this.source.getRow(y, bitRow);
    }

    public BitMatrix getCached() throws NotFoundException {
        if (this.cached == null) this.cached = this.source.getMatrix();
        return this.cached;
    }

    public int getIndex() {
        return this.source.getHeight();
    }
}
