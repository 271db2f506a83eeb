/*
 * Decodes a two-digit barcode extension from one row, starting just after startRange. Each digit
 * is matched against LinearBarcodeReader.reversedPatterns, and a match index of 10 or more adds a
 * parity bit. The two bits must equal the two-digit value modulo 4, or NoStackException is thrown.
 * The result carries the digits, their integer value as metadata and two points spanning the
 * symbol on this row.
 */
package com.fenterex;

import java.util.EnumMap;

final class PatternDecoder2 {
    private final int[] counters = new int[4];
    private final StringBuilder digits = new StringBuilder();

    PatternDecoder2() {
    }

    final Result decode(int rowNumber, BitArray row, int[] startRange) throws NoStackException {
        StringBuilder text = this.digits;
        text.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int parity = 0;

        // If the row ends early, fewer than two digits are read and the length check below fails.
        for(int x = 0; x < 2 && rowOffset < end; ++x) {
            int bestMatch = LinearBarcodeReader.findBestPattern(row, counters, rowOffset, LinearBarcodeReader.reversedPatterns);
            text.append((char)(48 + bestMatch % 10));

            for (int counter : counters) {
                rowOffset += counter;
            }

            if (bestMatch >= 10) {
                // The first digit sets bit 1 and the second sets bit 0; e.g. "13" needs parity 1,
                // so only the second digit may match an index of 10 or more.
                parity |= 1 << 1 - x;
            }

            if (x != 1) {
                // Moves to the next set bit, then to the next unset bit, to reach the start of the
                // second digit.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }

        if (text.length() != 2) {
            throw NoStackException.getInstance();
        } else if (Integer.parseInt(text.toString()) % 4 != parity) {
            throw NoStackException.getInstance();
        } else {
            String resultText = text.toString();
            EnumMap<Mode, Object> metadata;
            if (resultText.length() != 2) {
                metadata = null;
            } else {
                metadata = new EnumMap<>(Mode.class);
                metadata.put(Mode.EXTENSION_DIGITS, Integer.valueOf(resultText));
            }

            float left = (float)(startRange[0] + startRange[1]) / 2.0F;
            float y = (float)rowNumber;
            System.currentTimeMillis();
            Result result = new Result(resultText, null, new ResultPoint[]{new ResultPoint(left, y), new ResultPoint((float)rowOffset, y)}, BarcodeFormat.EXTENSION);
            if (metadata != null) {
                result.putAllMetadata(metadata);
            }

            return result;
        }
    }
}
