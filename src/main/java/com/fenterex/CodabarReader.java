/*
 * Decodes one scanned row as a Codabar barcode. decodeRow first turns the row into alternating
 * white/black run widths in counters. It then looks at bar offsets for a seven-run character that
 * toCharacterIndex maps to a start/stop symbol with enough white before it, and reads characters
 * eight runs apart until a second start/stop symbol. It checks the white after the last character
 * and every run width against narrow/wide bounds learned from the decoded characters, maps indices
 * through ALPHABET, and returns the text with its left and right pixel positions. counters,
 * counterLength and result are instance state rewritten by every call, so one instance must not
 * run two decodeRow calls at once.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public final class CodabarReader extends BaseTracker {
    /**
     * Holds character indices while a candidate is read, then the characters themselves after
     * mapping through ALPHABET; emptied at each candidate start symbol.
     */
    private final StringBuilder result;

    /**
     * Widths of consecutive same-color runs, beginning with the white run at the row's first unset
     * bit, so even indices are white and odd indices are black.
     */
    private int[] counters;
    /**
     * Number of valid entries in counters; entries past it may hold widths from an earlier row.
     */
    private int counterLength;

    /**
     * A Codabar text must begin and end with one of these symbols, and a candidate start is only
     * tried where one of them decodes.
     */
    private static final char[] START_END = { 'A', 'B', 'C', 'D' };
    /**
     * Indexed by the value toCharacterIndex returns, turning a matched pattern index into its
     * character.
     */
    static final char[] ALPHABET = NativeBridge.decode(new byte[]{}, new byte[]{}).toCharArray();
    /**
     * ENCODINGS[i] is the seven-bit width pattern of character index i: bit 6 for the first run
     * through bit 0 for the seventh, a set bit meaning wide.
     */
    static final int[] ENCODINGS = {};

    public CodabarReader() {
        result = new StringBuilder(20);
        counters = new int[80];
        counterLength = 0;
    }

    @Override
    public final Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
    throws NoStackException {
        // Clears widths left from the previous row so stale values never take part in decoding.
        for (int i = 0; i < counters.length; i++) {
            counters[i] = 0;
        }
        counterLength = 0;
        // Starting on the first white pixel keeps the white/even, black/odd layout of counters.
        int start = row.getNextUnset(0);
        int end = row.getSize();
        if (start >= end) {
            throw NoStackException.getInstance();
        }
        boolean isWhite = true;  // always starts with a gap
        int runningCount = 0;
        for (int i = start; i < end; i++) {
            // row.get is true for black, so XOR with isWhite is true exactly when the pixel
            // matches the run being counted: a white pixel (false) with isWhite true gives true.
            if (row.get(i) ^ isWhite) {  // same color
                runningCount++;
            } else {
                counters[counterLength] = runningCount;
                counterLength++;
                // Doubling as soon as the array is full keeps a free slot for the next write,
                // including the final run stored after the loop.
                if (counterLength >= counters.length) {
                    int[] temp = new int[counterLength * 2];
                    System.arraycopy(counters, 0, temp, 0, counterLength);
                    counters = temp;
                }
                runningCount = 1;
                isWhite = !isWhite;  // color changed
            }
        }
        // The run still open at the row's end has not been stored yet.
        counters[counterLength] = runningCount;
        counterLength++;
        if (counterLength >= counters.length) {
            int[] temp = new int[counterLength * 2];
            System.arraycopy(counters, 0, temp, 0, counterLength);
            counters = temp;
        }

        // Only odd indices are tried because characters start with a bar.
        for (int i = 1; i < counterLength; i += 2) {
            int charOffset = toCharacterIndex(i);
            if (charOffset == -1 || !arrayContains(START_END, ALPHABET[charOffset])) {
                continue;
            }

            // Width of the candidate start character, its seven runs summed.
            int patternSize = 0;
            for (int j = i; j < i + 7; j++) {
                patternSize += counters[j];
            }
            // The white run before the start must be at least half the character width, e.g. runs
            // totalling 40 need 20 or more; at i == 1 that run begins at the row's first white
            // pixel and is accepted at any width.
            if (i == 1 || counters[i - 1] >= patternSize / 2) {
                result.setLength(0);
                int lastStart = i;
                // Each character is seven runs plus one separating white run, hence the step of
                // eight. The loop ends after a second start/stop symbol (length above 1 so the
                // start itself does not end it) or when runs run out, and throws if a group
                // matches no pattern.
                do {
                    charOffset = toCharacterIndex(i);
                    if (charOffset == -1) {
                        throw NoStackException.getInstance();
                    }
                    result.append((char) charOffset);
                    i += 8;
                    if (result.length() > 1 && arrayContains(START_END, ALPHABET[charOffset])) {
                        break;
                    }
                } while (i < counterLength);

                // i now points one past the last character's trailing white run, so counters[i -
                // 1] is that white and counters[i - 8] to counters[i - 2] are the character's
                // seven runs; toCharacterIndex succeeding guarantees these indices exist.
                int whiteSpaceAfterEnd = counters[i - 1];
                int lastPatternSize = 0;
                for (int j = -8; j < -1; j++) {
                    lastPatternSize += counters[i + j];
                }

                // The trailing white must be at least half the last character's width only when
                // more runs follow; a barcode that reaches the row's end skips this check.
                if (i < counterLength && whiteSpaceAfterEnd < lastPatternSize / 2) {
                    throw NoStackException.getInstance();
                }

                // indexRC packs run kind and width: bit 0 is 1 for white runs, bit 1 is 1 for
                // wide, so 0 narrow bar, 1 narrow space, 2 wide bar, 3 wide space. This pass sums
                // lengths and counts per kind over every decoded character.
                int[] runningLength = {0, 0, 0, 0};
                int[] runningCounts = {0, 0, 0, 0};
                int stopIndex = result.length() - 1;
                int counterPos = lastStart;
                for (int index = 0; index <= stopIndex; index++) {
                    int pos = ENCODINGS[result.charAt(index)];
                    for (int j = 6; j >= 0; j--) {
                        int indexRC = (j & 1) + ((pos & 1) << 1);
                        runningLength[indexRC] += counters[counterPos + j];
                        runningCounts[indexRC]++;
                        pos >>= 1;
                    }
                    counterPos += 8;
                }

                // runningAverage holds the lower bounds, runningAverage2 the upper bounds
                float[] runningAverage = new float[4];
                float[] runningAverage2 = new float[4];
                // For bars (j 0) and spaces (j 1) the narrow range is 0 up to the midpoint of the
                // narrow and wide averages, and the wide range runs from that midpoint to about
                // twice the wide average. Example: narrow bars average 2, wide bars 30 over 6 runs
                // average 5, so narrow bars must be 0 to 3.5 and wide bars 3.5 to (60 + 1.5) / 6 =
                // 10.25.
                for (int j = 0; j < 2; j++) {
                    runningAverage[j] = 0.0f;
                    int indexWE = j + 2;
                    float narrowAverage = (float) runningLength[j] / runningCounts[j];
                    float wideLength = runningLength[indexWE];
                    float wideCount = runningCounts[indexWE];
                    runningAverage2[j] = runningAverage[indexWE] = (wideLength / wideCount + narrowAverage) / 2.0f;
                    runningAverage2[indexWE] = (wideLength * 2.0f + 1.5f) / wideCount;
                }
                counterPos = lastStart;
                // Walks the same runs again with the same indexRC packing and rejects the row if
                // any width falls outside the bounds for its kind.
                for (int index = 0; index <= stopIndex; index++) {
                    int pos = ENCODINGS[result.charAt(index)];
                    int indexRC;
                    for (int j = 6; j >= 0; j--) {
                        indexRC = (j & 1) + ((pos & 1) << 1);
                        int counter = counters[counterPos + j];
                        if (counter < runningAverage[indexRC] || counter > runningAverage2[indexRC])
                            throw NoStackException.getInstance();
                        pos >>= 1;
                    }
                    counterPos += 8;
                }

                // Replaces each stored index with its ALPHABET character in place.
                for (int j = 0; j < result.length(); j++) {
                    result.setCharAt(j, ALPHABET[result.charAt(j)]);
                }

                if (!arrayContains(START_END, result.charAt(0))) {
                    throw NoStackException.getInstance();
                }

                if (!arrayContains(START_END, result.charAt(result.length() - 1))) {
                    throw NoStackException.getInstance();
                }

                // Together with the two start/stop checks this demands at least two characters
                // between start and stop.
                if (result.length() <= 3) {
                    throw NoStackException.getInstance();
                }

                // Start and stop symbols are stripped unless the RETURN_START_END hint is present;
                // a null hints map counts as no hint.
                if (hints == null || !hints.containsKey(DecodeHintType.RETURN_START_END)) {
                    result.deleteCharAt(result.length() - 1);
                    result.deleteCharAt(0);
                }

                // left is the summed width of all runs before the start character, measured from
                // the row's first white pixel; the second sum adds runs up to the last character's
                // final bar, leaving out its trailing white, to give the right edge.
                int runningCount2 = 0;
                for (int j = 0; j < lastStart; j++) {
                    runningCount2 += counters[j];
                }
                float left = (float) runningCount2;
                for (int j = lastStart; j < i - 1; j++) {
                    runningCount2 += counters[j];
                }
                System.currentTimeMillis();
                return new Result(
                        result.toString(),
                        null,
                        new ResultPoint[]{
                                new ResultPoint(left, (float) rowNumber),
                                new ResultPoint((float) runningCount2, (float) rowNumber)
                        },
                        BarcodeFormat.CODABAR);
            }
        }
        // Reached when no odd offset yields a start symbol with enough white before it.
        throw NoStackException.getInstance();
    }

    /**
     * Turns the seven runs from pos into a pattern and returns its index in ENCODINGS, or -1. end
     * must be below counterLength, so the white run after the character must also exist. Bars and
     * spaces get separate thresholds at the midpoint of their shortest and longest run; a run
     * above it is wide. Example: bars 2, 2, 6, 2 give threshold 4, so only the 6 is wide; equal
     * widths leave every run narrow.
     */
    private int toCharacterIndex(int pos) {
        int end = pos + 7;
        if (end >= counterLength) {
            return -1;
        }

        int width = 0;
        int width_even = Integer.MAX_VALUE;
        int width_odd = Integer.MAX_VALUE;
        int max_even = 0;
        int max_odd = 0;
        int compare = 0x80;
        for (int i = pos; i < end; i += 2) {
            int width2 = counters[i];
            if (width2 < width_even) width_even = width2;
            if (width2 > max_even) max_even = width2;
        }
        width_even = (width_even + max_even) / 2;
        for (int i = pos + 1; i < end; i += 2) {
            int width2 = counters[i];
            if (width2 < width_odd) width_odd = width2;
            if (width2 > max_odd) max_odd = width2;
        }
        width_odd = (width_odd + max_odd) / 2;

        for (int i = 0; i < 7; i++) {
            int threshold = (i & 1) == 0 ? width_even : width_odd;
            compare >>= 1;
            if (counters[pos + i] > threshold) {
                width |= compare;
            }
        }

        // Linear search; the position found is the character index used with ALPHABET and as a key
        // into ENCODINGS.
        for (int i = 0; i < ENCODINGS.length; i++) {
            if (ENCODINGS[i] == width) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null array contains nothing and returns false.
     */
    static boolean arrayContains(char[] array, char key) {
        if (array != null) {
            for (char c : array) {
                if (c == key) {
                    return true;
                }
            }
        }
        return false;
    }
}
