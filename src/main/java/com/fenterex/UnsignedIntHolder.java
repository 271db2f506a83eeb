/*
 * Stores a 32-bit value read back as unsigned. getValue masks with 0xFFFFFFFFL, so a stored -1
 * returns 4294967295, and setValue keeps only the low 32 bits.
 */
package com.fenterex;

public final class UnsignedIntHolder extends Segment {
    private int unsignedIntValue;

    public UnsignedIntHolder(int unsignedIntValue, int totalByteWidth) {
        super(2, unsignedIntValue, totalByteWidth);
    }

    public final long getValue() {
        return unsignedIntValue & 0xFFFFFFFFL;
    }

    public final void setValue(long wideValue) {
        unsignedIntValue = (int) wideValue;
    }
}
