/*
 * Reads unsigned integers from a ByteBuffer by widening each signed read and masking away sign
 * extension.
 */
package com.fenterex;

import java.nio.ByteBuffer;

public final class ByteBufferUtils {

    public static long readUInt32(ByteBuffer byteBuffer) {
        return ((long)byteBuffer.getInt() & 0x00000000FFFFFFFFL);
    }

    public static short readUInt8(ByteBuffer byteBuffer) {
        // A byte 0xFF reads as -1 and masks to 255.
        return (short)((short)byteBuffer.get() & 0x000000FF);
    }

    public static int readUInt16(ByteBuffer byteBuffer) {
        return ((int)byteBuffer.getShort() & 0x0000FFFF);
    }
}
