/*
 * Narrowing helpers: toIntChecked rejects longs outside 0 to Integer.MAX_VALUE with an
 * ArithmeticException, while toShort simply keeps the low 16 bits.
 */
package com.fenterex;

public final class NumberConversions {

    public static int toIntChecked(long value) {
        if (value < 0L || value > 2147483647L) {
            throw new ArithmeticException("unsigned integer overflow");
        }
        return (int) value;
    }

    public static short toShort(int value) {
        return (short) value;
    }
}
