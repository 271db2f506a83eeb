/*
 * Decodes the digits of an EAN-13 row that follow the start guard. It reads six digits with
 * reversedPatterns and records in a 6-bit mask which ones matched an index of 10 or more. It maps
 * that mask through PARITY_TABLE to a leading digit inserted at the front, finds the middle guard,
 * and reads six more digits with startPatterns. The counters array is an instance field reused by
 * every call.
 */
package com.fenterex;

public final class RowDecoder extends LinearBarcodeReader {

    @Override
    final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    protected final int decodeMiddle(BitArray row,
                               int[] startRange,
                               StringBuilder result) throws NoStackException {
        // Reset before scanning because the array still holds the widths from the previous call.
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = LinearBarcodeReader.findBestPattern(row, counters, rowOffset, LinearBarcodeReader.reversedPatterns);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 5 and the sixth digit sets bit 0. Example: matches of
                // 10 or more at x = 1, 3 and 4 give 0x10 | 0x04 | 0x02 = 0x16, which is
                // PARITY_TABLE[8], so '8' leads.
                lgPatternFound |= 1 << (5 - x);
            }
        }

        // The parity pattern of the first six digits gives the leading digit
        for (int parity = 0; parity < 10; parity++) {
            if (lgPatternFound == RowDecoder.PARITY_TABLE[parity]) {
                int position = parity + 48;
                result.insert(0, (char) (position));
                break;
            }
            // Throws only after index 9 also fails to match.
            if (parity == 9) {
                throw NoStackException.create();
            }
        }

        // Now find the middle guard pattern
        int[] middleRange = LinearBarcodeReader.findGuardPattern(row, rowOffset, true, middlePattern);
        rowOffset = middleRange[1];
        // Read the six digits after the middle guard
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = LinearBarcodeReader.findBestPattern(row, counters, rowOffset, LinearBarcodeReader.startPatterns);
            // Here the digit is bestMatch itself, with no % 10.
            result.append((char) ('0' + bestMatch));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }
        return rowOffset;
    }

    static final int[] PARITY_TABLE = {0x00, 0x0B, 0x0D, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    private final int[] counters = new int[4];
}
