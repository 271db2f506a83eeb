/*
 * Reads unsigned bit fields of 1 to 32 bits from a byte array, most significant bit first, moving
 * a byte cursor and a bit offset inside the current byte. Each readBits call first drains the
 * partly read byte, then copies whole bytes, then takes the high bits of the next byte.
 */
package com.galrelia.sdk;

/**
 * 按位分割 最多不能超过4字节
 */
public final class BitReader {
    private int bytePos;
    private int bitOffset;
    private final byte[] data;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public final int getBitOffset() {
        return bitOffset;
    }

    /**
     * Bits not yet read: whole bytes from the cursor on, minus those already used in the current
     * byte.
     */
    public final int getRemainingBits() {
        return (data.length - bytePos) * 8 - bitOffset;
    }

    /**
     * Example with data {0xAB, 0xCD}: readBits(4) gives 0xA and leaves the offset at 4;
     * readBits(8) then takes 0xB from the low nibble and 0xC from the next byte's high nibble,
     * giving 0xBC.
     */
    public final int readBits(int numBits) {
        if (numBits < 1 || numBits > 32 || numBits > getRemainingBits()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }

        int result = 0;
        if (bitOffset > 0) {
            int bitsLeft = 8 - bitOffset;
            int toRead = numBits < bitsLeft ? numBits : bitsLeft;
            int bitsToNotRead = bitsLeft - toRead;
            int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
            result = (data[bytePos] & mask) >> bitsToNotRead;
            numBits -= toRead;
            bitOffset += toRead;
            if (bitOffset == 8) {
                bitOffset = 0;
                bytePos++;
            }
        }

        if (numBits > 0) {
            while (numBits >= 8) {
                result = result << 8 | (data[bytePos] & 0xFF);
                bytePos++;
                numBits -= 8;
            }
            if (numBits > 0) {
                int bitsToNotRead = 8 - numBits;
                int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
                result = result << numBits | ((data[bytePos] & mask) >> bitsToNotRead);
                bitOffset += numBits;
            }
        }
        return result;
    }

    public final int getBytePosition() {
        return bytePos;
    }
}
