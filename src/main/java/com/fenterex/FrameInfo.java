/*
 * Segment created with type code 514 that stores an int offset and one byte of flags.
 */
package com.fenterex;

public final class FrameInfo extends Segment {
    private byte flags;
    private int offset;

    public final void setOffset(long value) {
        this.offset = NumberConversions.toIntChecked(value);
    }

    public final void setFlags(short s) {
        // Only the low 8 bits are kept, so 300 is stored as 44.
        this.flags = (byte) s;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final short getFlags() {
        // Masking with 255 reads the byte back as 0 to 255, so 200 stays 200 instead of -56.
        return (short) (this.flags & 255);
    }

    public FrameInfo(int i, long l) {
        super(514, i, l);
    }
}
