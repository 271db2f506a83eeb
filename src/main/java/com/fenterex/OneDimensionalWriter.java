/*
 * Abstract EanBarcodeWriter over a BitArray; its subclasses supply per-value pattern output and
 * the checksum computation.
 */
package com.fenterex;

abstract class OneDimensionalWriter extends EanBarcodeWriter {
    OneDimensionalWriter(BitArray bits) {
        super(bits);
    }

    protected abstract void appendPattern(int value, StringBuilder builder);

    protected abstract int checksumOf(int value);
}
