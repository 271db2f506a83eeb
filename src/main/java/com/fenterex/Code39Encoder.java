/*
 * Turns a string into a row of module colours for a barcode that opens and closes with guard
 * letters, with true meaning a dark module. The input is first normalized so that it carries
 * guards at both ends. The width of each character is then summed to size the output. Each
 * character is written as seven bars and spaces, looked up in CodaBarReader's alphabet and pattern
 * tables, with one light module between characters.
 */
package com.fenterex;

import com.decoder.StringDecoder;

public final class Code39Encoder extends  LinearCodeRenderer {
    /**
     * Only guardChars[0], 'A', is added when the input has no guards.
     */
    private static final char[] guardChars = {'A', 'B', 'C', 'D'};
    private static final char[] spareChars = {};
    private static final char[] extraChars = {};
    private static final char guardChar = guardChars[0];

    @Override
    public boolean[] encodeBits(String contents) {
        String encoded;
        int inputIndex;
        int outputIndex;
        boolean inputStartsWithGuard;
        boolean inputEndsWithGuard;
        boolean inputStartsWithSpare;
        boolean inputEndsWithSpare;
        int i;
        int maxEncodedLength;
        int patternIndex;
        int pattern;
        int j;
        int blackCount;
        char c;
        // Strings shorter than two characters, even empty ones, are wrapped without the guard
        // checks, so "" becomes "AA".
        if (contents.length() < 2) {
            encoded = new StringBuilder().append(guardChar).append(contents).append(guardChar).toString();
        } else {
            char first = Character.toUpperCase(contents.charAt(0));
            char last = Character.toUpperCase(contents.charAt(contents.length() - 1));
            inputStartsWithGuard = CodaBarReader.arrayContains(guardChars, first);
            inputEndsWithGuard = CodaBarReader.arrayContains(guardChars, last);
            inputStartsWithSpare = CodaBarReader.arrayContains(spareChars, first);
            inputEndsWithSpare = CodaBarReader.arrayContains(spareChars, last);
            // The ends are compared upper-cased. A guard at the start needs one at the end, and an
            // end guard without a start guard is rejected.
            if (inputStartsWithGuard) {
                if (!inputEndsWithGuard) {
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contents);
                }
                encoded = contents;
            } else if (inputStartsWithSpare) {
                if (!inputEndsWithSpare) {
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contents);
                }
                encoded = contents;
            } else if ((inputEndsWithGuard || inputEndsWithSpare)) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contents);
            } else {
                encoded = new StringBuilder().append(guardChar).append(contents).append(guardChar).toString();
            }
        }
        i = 1;
        // 20 modules are reserved for the start and stop characters, plus 9 for each digit, '-' or
        // '$'. Any other inner character that extraChars lacks throws.
        maxEncodedLength = 20;
        while (i < encoded.length() - 1) {
            if (Character.isDigit(encoded.charAt(i)) || encoded.charAt(i) == '-' || (encoded.charAt(i) == '$')) {
                maxEncodedLength += 9;
            } else if (CodaBarReader.arrayContains(extraChars, encoded.charAt(i))) {
                maxEncodedLength += 10;
            } else {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + encoded.charAt(i) + "'");
            }
            i++;
        }
        // Adds one gap module between each pair of characters. For "12", "A12A" gives 20 + 9 + 9 =
        // 38, plus 3 gaps, so 41 booleans.
        boolean[] result = new boolean[(maxEncodedLength + (encoded.length() - 1))];
        inputIndex = 0;
        outputIndex = 0;
        while (inputIndex < encoded.length()) {
            c = Character.toUpperCase(encoded.charAt(inputIndex));
            // This mapping applies only at the first and last index, so these letters are not
            // replaced inside the data.
            if (inputIndex == 0 || inputIndex == encoded.length() - 1) {
                // start and stop characters share the patterns of A-D
                switch (c) {
                    case '*':
                        c = 'C';
                        break;
                    case 'E':
                        c = 'D';
                        break;
                    case 'N':
                        c = 'B';
                        break;
                    case 'T':
                        c = 'A';
                        break;
                }
            }
            pattern = 0;
            patternIndex = 0;
            // A character missing from the alphabet leaves pattern at 0, so all seven of its
            // elements are narrow.
            while (patternIndex < CodaBarReader.alphabet.length) {
                if (c == CodaBarReader.alphabet[patternIndex]) {
                    pattern = CodaBarReader.patterns[patternIndex];
                    break;
                } else {
                    patternIndex++;
                }
            }
            // seven elements per character; a set bit makes the element two modules wide
            blackCount = 0;
            boolean isWhite = false;
            j = 0;
            while (j < 7) {
                result[outputIndex] = (isWhite ? false : true);
                outputIndex++;
                // Bits are read from bit 6 down. On a set bit the same colour is written again
                // without advancing j. The second pass sees blackCount 1, toggles the colour and
                // moves on. Each character starts dark, so a set bit 6 gives true, true, then
                // false for the next element.
                if (((pattern >> (6 - j)) & 1) == 0 || blackCount == 1) {
                    isWhite = !isWhite;
                    j++;
                    blackCount = 0;
                } else {
                    blackCount++;
                }
            }
            // No gap follows the stop character, which matches the length computed above.
            if (inputIndex < encoded.length() - 1) {
                result[outputIndex] = false;
                outputIndex++;
            }
            inputIndex++;
        }
        return result;
    }
}
