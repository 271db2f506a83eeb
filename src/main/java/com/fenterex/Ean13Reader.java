/*
 * Decodes a row by first locating a 1-1-2 guard pattern starting from rowOffset. It then tries the
 * five-digit reader from that guard range and falls back to PatternDecoder2 on the same range.
 */
package com.fenterex;

final class Ean13Reader {
    private static final int[] GUARD_PATTERN = new int[]{1, 1, 2};
    private final PatternDecoder2 upcEanReader = new PatternDecoder2();
    private final Ean5Reader ean5Reader = new Ean5Reader();

    Ean13Reader() {
    }

    final Result decodeRow(int rowNumber, int rowOffset, BitArray row) throws NoStackException {
        int[] guardRange = LinearBarcodeReader.findGuardPattern(row, rowOffset, false, GUARD_PATTERN);

        // Only InvalidFormatException triggers the fallback; a NoStackException from the first
        // reader propagates to the caller.
        try {
            Result result = this.ean5Reader.decodeRow(rowNumber, row, guardRange);
            return result;
        } catch (InvalidFormatException e) {
            return this.upcEanReader.decode(rowNumber, row, guardRange);
        }
    }
}
