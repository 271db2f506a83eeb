/*
 * Decodes one scanned row of a linear barcode built from fixed-width digit patterns between guard
 * patterns. decode finds a start guard with a clear margin before it. decodeRowWithHints then lets
 * the subclass's decodeRow fill the shared result buffer. The end guard must have a clear margin
 * after it, and the text must pass a length and mod-10 test. An optional extension after the end
 * guard adds metadata.
 */
package com.galrelia.sdk;

import java.util.Arrays;
import java.util.Map;

public abstract class AbstractBarcodeReader extends Reader {

    static final int[] START_PATTERN = {1, 1, 1, 1, 1};
    static final int[] GUARD_PATTERN = {1, 1, 1};
    /**
     * Ten four-run templates indexed 0 to 9; the widths alternate bar and space and each set sums
     * to 7 modules.
     */
    static final int[][] PATTERNS = {
            {3, 2, 1, 1},
            {2, 2, 2, 1},
            {2, 1, 2, 2},
            {1, 4, 1, 1},
            {1, 1, 3, 2},
            {1, 2, 3, 1},
            {1, 1, 1, 4},
            {1, 3, 1, 2},
            {1, 2, 1, 3},
            {3, 1, 1, 2}
    };
    /**
     * Indices 0 to 9 repeat PATTERNS and 10 to 19 hold each template reversed, so index 10 holds
     * {1, 1, 2, 3}; a match of 10 or more means a template was read backwards.
     */
    static final int[][] REVERSED_PATTERNS = new int[20][];

    static {
        System.arraycopy(PATTERNS, 0, REVERSED_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] pattern = PATTERNS[i - 10];
            int[] reversedPattern = new int[pattern.length];
            for (int j = 0; j < pattern.length; j++) {
                reversedPattern[j] = pattern[pattern.length - j - 1];
            }
            REVERSED_PATTERNS[i] = reversedPattern;
        }
    }

    /**
     * Cleared and refilled on every call, so one instance should not decode two rows at the same
     * time.
     */
    private final StringBuilder resultBuffer = new StringBuilder(20);
    private final DecodeHelper decodeHelper = new DecodeHelper();
    private final RowBuffer rowBuffer = new RowBuffer();

    protected AbstractBarcodeReader() {
    }

    abstract BarcodeFormat getBarcodeFormat();

    /**
     * Subclasses append decoded characters to resultString and return the offset where the end
     * guard search starts.
     */
    protected abstract int decodeRow(BitArray row, int[] startGuardRange, StringBuilder resultString) throws NotFoundException;

    static int findBestPattern(BitArray row, int[] startCounters, int rowOffset, int[][] PATTERNS) throws NotFoundException {
        Reader.recordPattern(rowOffset, row, startCounters);
        // The starting best value is also the acceptance limit, so a variance of 0.48 or more
        // never wins; on ties the lower index wins because the test is strict.
        float bestVariance = .48f;
        int bestMatch = -1;
        int max = PATTERNS.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = PATTERNS[i];
            float variance = Reader.patternMatchVariance(startCounters, pattern, .7f);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            return bestMatch;
        }
    }

    /**
     * Repeats the guard search until a guard has a clear run before it as wide as the guard; for a
     * guard at 20 to 26, bits 14 to 20 must be clear. A guard too close to the row edge is
     * skipped, and the search resumes at its end.
     */
    static int[] findStartGuard(BitArray row) throws NotFoundException {
        boolean foundStart = false;
        int[] startRange = null;
        int[] trailingWhitespace = new int[3];
        int nextStart = 0;
        while (!foundStart) {
            int[] guardPattern = GUARD_PATTERN;
            // The counters carry over between attempts, so they are zeroed before each search.
            Arrays.fill(trailingWhitespace, 0, 3, 0);
            startRange = recordPattern(row, nextStart, false, guardPattern, trailingWhitespace);
            int start = startRange[0];
            nextStart = startRange[1];
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                foundStart = row.isRangeClear(quietStart, start);
            }
        }
        return startRange;
    }

    static int[] findPattern(BitArray row,
                             int rowOffset,
                             boolean whiteFirst,
                             int[] pattern) throws NotFoundException {
        return recordPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Keeps a sliding window of run widths starting at the first bar, or the first space when
     * whiteFirst is set. Returns {start, end} of the first window whose variance is under 0.48,
     * where end is the first pixel after the window.
     */
    private static int[] recordPattern(BitArray row,
                                       int start,
                                       boolean whiteFirst,
                                       int[] pattern, int[] counters) throws NotFoundException {
        int width = row.length();
        int rowOffset = whiteFirst ? row.nextClearBit(start) : row.nextSetBit(start);
        boolean isWhite = whiteFirst;
        int counterPosition = 0;
        int patternStart = rowOffset;
        for (int x = rowOffset; x < width; x++) {
            // True while the pixel matches the current run's colour, since a set bit is a bar.
            if (row.get(x) ^ isWhite) {
                counters[counterPosition]++;
                continue;
            }
            // With all runs counted the window is tested; on failure the oldest bar and space pair
            // is dropped. For a failing guard {2, 1, 2}, patternStart moves on by 3, counters
            // become {2, 0, 0} and counting resumes in slot 1.
            if (counterPosition == pattern.length - 1) {
                if (Reader.patternMatchVariance(counters, pattern, .7f) < .48f) {
                    return new int[]{patternStart, x};
                }
                patternStart += counters[0] + counters[1];
                System.arraycopy(counters, 2, counters, 0, pattern.length - 2);
                counters[pattern.length - 2] = 0;
                counters[pattern.length - 1] = 0;
                counterPosition--;
            } else {
                counterPosition++;
            }
            counters[counterPosition] = 1;
            isWhite = !isWhite;
        }
        // Reached at the row end; a window ending exactly at the edge is never tested.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public ResourceEntry decode(int index, BitArray row, Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException, NotFoundException {
        return this.decodeRowWithHints(index, row, findStartGuard(row), hints);
    }

    public ResourceEntry decodeRowWithHints(int rowIndex, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException, NotFoundException {
        // The callback, when given, gets the start guard centre, the end of the digits and the end
        // guard centre, in that order.
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.RESULT_POINT_CALLBACK);
        if (resultPointCallback != null) {
            resultPointCallback.onResultPoint(new ResultPoint2(
                    (float) (startGuardRange[0] + startGuardRange[1]) / 2.0f, (float) rowIndex));
        }
        StringBuilder result = resultBuffer;
        result.setLength(0);
        int endStart = decodeRow(row, startGuardRange, result);
        if (resultPointCallback != null) {
            resultPointCallback.onResultPoint(new ResultPoint2(endStart, rowIndex));
        }
        int[] endGuardRange = findStartGuardAt(endStart, row);
        if (resultPointCallback != null) {
            resultPointCallback.onResultPoint(new ResultPoint2(
                    (float) (endGuardRange[0] + endGuardRange[1]) / 2.0f, (float) rowIndex));
        }
        // The margin after the end guard must be as wide as the guard and lie inside the row; for
        // a guard at 90 to 96, quietEnd is 102, and bits 96 to 102 must be clear.
        int end = endGuardRange[1];
        int quietEnd = end - endGuardRange[0] + end;
        if (quietEnd >= row.length() || !row.isRangeClear(end, quietEnd)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        if (!checkChecksum(resultString)) {
            throw ChecksumException.getChecksumInstance();
        }
        float left = (float) (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (float) (endGuardRange[1] + endGuardRange[0]) / 2.0f;
        BarcodeFormat format = getBarcodeFormat();
        System.currentTimeMillis();
        ResourceEntry resourceEntry = new ResourceEntry(resultString,
                null, new ResultPoint2[]{
                new ResultPoint2(left, (float) rowIndex),
                new ResultPoint2(right, (float) rowIndex)}, format);
        int extraDigits = 0;
        // An extension is optional; when none decodes, extraDigits stays 0.
        try {
            ResourceEntry extensionResult = this.decodeHelper.decode(rowIndex, endGuardRange[1], row);
            resourceEntry.putExtra(ResultMetadataType.NAME, extensionResult.getName());
            resourceEntry.putAllExtras(extensionResult.getExtras());
            resourceEntry.addParts(extensionResult.getParts());
            extraDigits = extensionResult.getName().length();
        } catch (ReaderException ignored) {
        }
        if (hints != null) {
            int[] allowedLengths = (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
            if (allowedLengths != null) {
                boolean length = false;
                for (int allowedLength : allowedLengths) {
                    if (extraDigits == allowedLength) {
                        length = true;
                        break;
                    }
                }
                if (!length) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
        }
        // Only EAN-13 and UPC-A results ask rowBuffer for a code, and null adds nothing.
        if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
            String countryID = rowBuffer.extractCode(resultString);
            if (countryID != null) {
                resourceEntry.putExtra(ResultMetadataType.CHECK_VALUE, countryID);
            }
        }
        return resourceEntry;
    }

    /**
     * Includes the last character in the sum. For "4006381333931" the tripled digits 3, 3, 3, 8,
     * 6, 0 give 69 and the rest give 21; 90 divides by 10, so it passes. An empty string returns
     * false and a non-digit throws FormatException.
     */
    boolean checkChecksum(String s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }

        // Digits in even positions from the right count three times.
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }

        return sum % 10 == 0;
    }

    int[] findStartGuardAt(int rowOffset, BitArray row) throws NotFoundException {
        return recordPattern(row, rowOffset, false, GUARD_PATTERN, new int[3]);
    }

}
