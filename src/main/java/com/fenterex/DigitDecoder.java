/*
 * Decodes a thirteen-digit barcode row in three stages. Six digits are read with the first pattern
 * set, and whether each used the second half of that set gives a six-bit parity value that selects
 * the leading digit. A guard is then located, and six more digits are read with another pattern
 * set. The returned value is the offset just past the last digit read.
 */
package com.fenterex;

public final class DigitDecoder extends RowDecoder
{
    static final int[] FIRST_DIGIT_PARITIES = RowDecoder.PARITY_TABLE;
    private final int[] counters;
    
    public DigitDecoder() {
        this.counters = new int[4];
    }
    
    @Override
    protected int decodeRow(final BitRow bitArray, final int[] array, final StringBuilder sb) throws StacklessSignal {
        // The four run-length counters are shared across calls on this decoder, so they are zeroed
        // before decodeDigit fills them for each digit.
        final int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        final int size = bitArray.getSize();
        // Digits are read starting at the offset held in array[1], and each digit advances the
        // offset by the sum of its four counters.
        int n = array[1];
        // One bit per digit decoded from the second pattern set; the bits select the leading digit
        int n2 = 0;
        for (int i = 0; i < 6 && n < size; ++i) {
            final int digit = RowDecoder.decodeDigit(bitArray, counters, n, RowDecoder.L_PATTERNS);
            sb.append((char)(digit % 10 + 48));
            for (int length = counters.length, j = 0; j < length; ++j) {
                n += counters[j];
            }
            if (digit >= 10) {
                // Digit i sets bit 5 - i, so the first digit is the top bit of six. For example,
                // if only digits 1 and 4 return 10 or more, the bits are 010010, which is 18.
                n2 = (1 << 5 - i | n2);
            }
        }
        // The leading digit is the index whose parity entry equals n2. If no entry matches, the
        // row is rejected by throwing the shared StacklessSignal.
        for (int k = 0; k < 10; ++k) {
            if (n2 == DigitDecoder.FIRST_DIGIT_PARITIES[k]) {
                sb.insert(0, (char)(k + 48));
                final int[] guardPattern = RowDecoder.findGuard(bitArray, n, true, RowDecoder.GUARD_PATTERNS);
                int n3 = guardPattern[1];
                for (int l = 0; l < 6 && n3 < size; ++l) {
                    sb.append((char)(RowDecoder.decodeDigit(bitArray, counters, n3, RowDecoder.G_PATTERNS) + 48));
                    for (int length2 = counters.length, n4 = 0; n4 < length2; ++n4) {
                        n3 += counters[n4];
                    }
                }
                return n3;
            }
        }
        throw StacklessSignal.getInstance();
    }
    
    @Override
    BarcodeFormat getFormat() {
        return BarcodeFormat.DIGIT_CODE;
    }
}
