/*
 * Decodes one-dimensional row scans of a symbol made of a left and a right half, each a finder
 * pattern with an outer and an inner character beside it. decode scans each row forward for the
 * left half and, after rotate180, for the right half. scanRunLengths finds a four-run window,
 * findDetectionPattern matches it to a finder index, and decodeCharacter turns the bars on either
 * side into a value and a checksum. Halves persist in leftSegments and rightSegments across calls
 * until reset. The HistogramTracker scratch arrays are shared by these helpers, so
 * findDetectionPattern must run straight after scanRunLengths.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class AztecReader extends HistogramTracker {
    /**
     * Per-group tables for decodeCharacter: the outer tables are indexed by (12 - oddTotal) / 2
     * and the inner ones by (10 - evenTotal) / 2, so their lengths of five and four match the
     * allowed even totals 4..12 and 4..10.
     */
    private static final int[] OUTER_MULTIPLIERS = new int[]{1, 10, 34, 70, 126};
    private static final int[] INNER_MULTIPLIERS = new int[]{4, 20, 48, 81};
    private static final int[] OUTER_OFFSETS = new int[]{0, 161, 961, 2015, 2715};
    private static final int[] INNER_OFFSETS = new int[]{0, 336, 1036, 1516};
    private static final int[] OUTER_ODD_WIDEST = new int[]{8, 6, 4, 3, 1};
    private static final int[] INNER_ODD_WIDEST = new int[]{2, 4, 6, 8};
    /**
     * Nine four-run width profiles, each summing to 14; the index of the first profile that
     * matches becomes the detection's value, which decode later uses to build the check target.
     */
    private static final int[][] FINDER_PATTERNS = new int[][]{{3, 8, 2, 1}, {3, 5, 5, 1}, {3, 3, 7, 1}, {3, 1, 9, 1}, {2, 7, 4, 1}, {2, 5, 6, 1}, {2, 3, 8, 1}, {1, 5, 7, 1}, {1, 3, 9, 1}};
    /**
     * Distinct halves found so far, one entry per value, each counting how many decoded rows
     * produced it; the entries survive between decode calls until reset.
     */
    private final ArrayList leftSegments = new ArrayList();
    private final ArrayList rightSegments = new ArrayList();

    /**
     * Reads eight bar and space widths beside the finder pattern and maps them to a character
     * value plus a base-9 checksum; the outer side reads at the pattern's start and the inner side
     * from just past its end. Throws NoStackException when the widths cannot be forced into a
     * valid set.
     */
    private IntPair decodeCharacter(BitArray row, Detection pattern, boolean outside) throws NoStackException {
        int[] counts = getCharacterCounts();
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        counts[3] = 0;
        counts[4] = 0;
        counts[5] = 0;
        counts[6] = 0;
        counts[7] = 0;
        if (outside) {
            PatternMatcher.fillSpanCounts(pattern.getRange()[0], row, counts);
        } else {
            PatternMatcher.fillRunCounts(pattern.getRange()[1] + 1, row, counts);
            // The inner counts come out in the opposite order to the outer ones, so this swap loop
            // reverses them in place, turning {a,b,c,d,e,f,g,h} into {h,g,f,e,d,c,b,a}.
            int length = counts.length - 1;
            for (int i = 0; i < length; i++) {
                int tmp = counts[i];
                counts[i] = counts[length];
                counts[length] = tmp;
                length--;
            }
        }
        // Pixels per module are the total of the eight runs over the expected module count, 16
        // outside and 15 inside; e.g. outer runs totalling 48 give 3.0.
        float elementWidth = MathUtils.sum(counts) / ((float) (outside ? 16 : 15));
        int[] oddCounts = getOddCounts();
        int[] evenCounts = getEvenCounts();
        float[] oddErrors = getOddErrors();
        float[] evenErrors = getEvenErrors();
        // Even positions feed the odd arrays and odd positions the even arrays, each at i / 2;
        // every width is rounded to whole modules, clamped to 1..8, and its rounding error is kept
        // for the adjustment step.
        for (int i = 0; i < counts.length; i++) {
            float value = counts[i] / elementWidth;
            int rounded = (int) (0.5f + value);
            if (rounded < 1) {
                rounded = 1;
            } else if (rounded > 8) {
                rounded = 8;
            }
            if ((i & 1) == 0) {
                oddCounts[i / 2] = rounded;
                oddErrors[i / 2] = value - rounded;
            } else {
                evenCounts[i / 2] = rounded;
                evenErrors[i / 2] = value - rounded;
            }
        }
        int oddSum = MathUtils.sum(getOddCounts());
        int evenSum = MathUtils.sum(getEvenCounts());
        // The starting flags come from sums outside their allowed ranges; the parity rules below
        // then decide how a total that is off by one module gets corrected.
        boolean incrementOdd = outside ? oddSum < 4 : oddSum < 5;
        boolean decrementOdd = outside ? oddSum > 12 : oddSum > 11;
        boolean incrementEven = evenSum < 4;
        boolean decrementEven = outside ? evenSum > 12 : evenSum > 10;
        // mismatch is how many modules the rounded widths exceed the expected count, and only -1,
        // 0 and 1 can be repaired. Outside, the odd sum must be even; inside, it must be odd; the
        // even sum must always be even. With 1, exactly one side must have wrong parity and that
        // side loses a module. With -1 it gains one. With 0, both parities are right, or both are
        // wrong and a module moves from the larger sum to the smaller.
        int mismatch = (oddSum + evenSum) - (outside ? 16 : 15);
        boolean oddParityBad = (oddSum & 1) == (outside ? 1 : 0);
        boolean evenParityBad = (evenSum & 1) == 1;
        if (mismatch == 1) {
            if (oddParityBad) {
                if (evenParityBad) {
                    throw NoStackException.getInstance();
                }
                decrementOdd = true;
            } else {
                if (!evenParityBad) {
                    throw NoStackException.getInstance();
                }
                decrementEven = true;
            }
        } else if (mismatch == -1) {
            if (oddParityBad) {
                if (evenParityBad) {
                    throw NoStackException.getInstance();
                }
                incrementOdd = true;
            } else {
                if (!evenParityBad) {
                    throw NoStackException.getInstance();
                }
                incrementEven = true;
            }
        } else if (mismatch == 0) {
            if (!oddParityBad) {
                if (evenParityBad) {
                    throw NoStackException.getInstance();
                }
            } else {
                if (!evenParityBad) {
                    throw NoStackException.getInstance();
                }
                if (oddSum < evenSum) {
                    incrementOdd = true;
                    decrementEven = true;
                } else {
                    decrementOdd = true;
                    incrementEven = true;
                }
            }
        } else {
            throw NoStackException.getInstance();
        }
        // Asking one side for both a gain and a loss is contradictory and is rejected;
        // incrementBest and decrementWorst are handed the stored rounding errors along with the
        // counts.
        if (incrementOdd) {
            if (decrementOdd) {
                throw NoStackException.getInstance();
            }
            HistogramTracker.incrementBest(getOddCounts(), getOddErrors());
        }
        if (decrementOdd) {
            HistogramTracker.decrementWorst(getOddCounts(), getOddErrors());
        }
        if (incrementEven) {
            if (decrementEven) {
                throw NoStackException.getInstance();
            }
            HistogramTracker.incrementBest(getEvenCounts(), getEvenErrors());
        }
        if (decrementEven) {
            HistogramTracker.decrementWorst(getEvenCounts(), getEvenErrors());
        }
        // Each set of four counts is read as a base-9 number with index 0 least significant, so
        // odd counts {1,2,3,4} give 4, 39, 353 and finally 3178; the checksum weights the even
        // number by 3.
        int oddTotal = 0;
        int oddWeighted = 0;
        for (int index = oddCounts.length - 1; index >= 0; index--) {
            oddWeighted = (oddWeighted * 9) + oddCounts[index];
            oddTotal += oddCounts[index];
        }
        int evenTotal = 0;
        int evenWeighted = 0;
        for (int index = evenCounts.length - 1; index >= 0; index--) {
            evenWeighted = (evenWeighted * 9) + evenCounts[index];
            evenTotal += evenCounts[index];
        }
        int checksum = (evenWeighted * 3) + oddWeighted;
        // Inner characters are grouped by evenTotal, which must be even and within 4..10; e.g.
        // evenTotal 8 gives group 1, so the even counts are decoded with width 9 - 4 = 5 and the
        // odd counts with 4, and the value is 20 × evenPart + oddPart + 336.
        if (!outside) {
            if ((evenTotal & 1) != 0 || evenTotal > 10 || evenTotal < 4) {
                throw NoStackException.getInstance();
            }
            int group = (10 - evenTotal) / 2;
            int oddWidest = INNER_ODD_WIDEST[group];
            return new IntPair((INNER_MULTIPLIERS[group] * SymbolDecoder.decodeSymbol(evenCounts, 9 - oddWidest, false)) + SymbolDecoder.decodeSymbol(oddCounts, oddWidest, true) + INNER_OFFSETS[group], checksum);
        }
        // Outer characters are grouped by oddTotal, which must be even and within 4..12; e.g.
        // oddTotal 10 gives group 1, odd width 6 and even width 3, so the value is 10 × oddPart +
        // evenPart + 161.
        if ((oddTotal & 1) != 0 || oddTotal > 12 || oddTotal < 4) {
            throw NoStackException.getInstance();
        }
        int group = (12 - oddTotal) / 2;
        int oddWidest = OUTER_ODD_WIDEST[group];
        return new IntPair((OUTER_MULTIPLIERS[group] * SymbolDecoder.decodeSymbol(oddCounts, oddWidest, false)) + SymbolDecoder.decodeSymbol(evenCounts, 9 - oddWidest, true) + OUTER_OFFSETS[group], checksum);
    }

    @Override
    public final Result decode(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NoStackException {
        CountedSegment leftSegment = detectCandidate(row, false, rowNumber, hints);
        if (leftSegment != null) {
            boolean found = false;
            Iterator it = this.leftSegments.iterator();
            while (true) {
                if (it.hasNext()) {
                    CountedSegment existing = (CountedSegment) it.next();
                    // A matching value bumps the stored segment's count instead of adding a
                    // duplicate, so the count records how many rows produced the same half.
                    if (existing.getValue() == leftSegment.getValue()) {
                        existing.increment();
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                this.leftSegments.add(leftSegment);
            }
        }
        // The right half is searched in the rotated row with reversed set, and the second
        // rotate180 turns the row back before pairing.
        row.rotate180();
        CountedSegment rightSegment = detectCandidate(row, true, rowNumber, hints);
        if (rightSegment != null) {
            boolean found = false;
            Iterator it2 = this.rightSegments.iterator();
            while (true) {
                if (it2.hasNext()) {
                    CountedSegment existing = (CountedSegment) it2.next();
                    if (existing.getValue() == rightSegment.getValue()) {
                        existing.increment();
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                this.rightSegments.add(rightSegment);
            }
        }
        row.rotate180();
        Iterator it3 = this.leftSegments.iterator();
        while (it3.hasNext()) {
            CountedSegment left = (CountedSegment) it3.next();
            if (left.getCount() > 1) {
                Iterator it4 = this.rightSegments.iterator();
                while (it4.hasNext()) {
                    CountedSegment right = (CountedSegment) it4.next();
                    if (right.getCount() > 1) {
                        // The two halves' checksums, combined modulo 79, must equal a target built
                        // from their finder indices, with 1 subtracted above 72 and again above 8;
                        // e.g. left index 2 and right index 3 give 21, then 20.
                        int checkValue = ((right.getChecksum() * 16) + left.getChecksum()) % 79;
                        int targetCheckValue = (left.getGroup().getCount() * 9) + right.getGroup().getCount();
                        if (targetCheckValue > 72) {
                            targetCheckValue--;
                        }
                        if (targetCheckValue > 8) {
                            targetCheckValue--;
                        }
                        if (checkValue == targetCheckValue) {
                            // The two values combine in long arithmetic as left × 4537077 + right,
                            // then are left-padded with zeros to 13 digits.
                            String string = String.valueOf((left.getValue() * 4537077L) + right.getValue());
                            StringBuilder sb = new StringBuilder(14);
                            for (int length = 13 - string.length(); length > 0; length--) {
                                sb.append('0');
                            }
                            sb.append(string);
                            // Digits at even positions weigh 3 and the rest weigh 1, and the
                            // appended digit brings the sum to a multiple of 10; e.g.
                            // 0000000000001 sums to 3, so 7 is appended.
                            int sum = 0;
                            for (int position = 0; position < 13; position++) {
                                int digit = sb.charAt(position) - '0';
                                sum += (position & 1) == 0 ? digit * 3 : digit;
                            }
                            int checkDigit = 10 - (sum % 10);
                            sb.append(checkDigit == 10 ? 0 : checkDigit);
                            // The result points are the first two points of the left half's
                            // pattern followed by the first two of the right half's.
                            ResultPoint[] leftPoints = left.getGroup().getPoints();
                            ResultPoint[] rightPoints = right.getGroup().getPoints();
                            System.currentTimeMillis();
                            return new Result(sb.toString(), null, new ResultPoint[]{leftPoints[0], leftPoints[1], rightPoints[0], rightPoints[1]}, BarcodeFormat.AZTEC);
                        }
                    }
                }
            }
        }
        throw NoStackException.getInstance();
    }

    /**
     * Extends the window from scanRunLengths by one run to the left and tests it against
     * FINDER_PATTERNS; it relies on getBins4 still holding that scan's four run widths.
     */
    private Detection findDetectionPattern(BitArray row, int rowNumber, boolean reverse, int[] runs) throws NoStackException {
        boolean firstIsBlack = row.get(runs[0]);
        // Walks left from the window's start across the preceding run of the other colour; that
        // run's width becomes the first bin, and the old last bin is shifted out.
        int nextUnset = runs[0] - 1;
        while (nextUnset >= 0 && (row.get(nextUnset) ^ firstIsBlack)) {
            nextUnset--;
        }
        int start = nextUnset + 1;
        int firstCount = runs[0] - start;
        int[] bins = getBins4();
        System.arraycopy(bins, 0, bins, 1, bins.length - 1);
        bins[0] = firstCount;
        // The first profile scoring under 0.2 wins. The stored range stays in the scanned row's
        // own coordinates for decodeCharacter, while start and end are mirrored as size - 1 - x on
        // a reversed row, so start 10 in a 100-pixel row becomes 89.
        for (int value = 0; value < 9; value++) {
            if (PatternMatcher.matchScore(bins, FINDER_PATTERNS[value], 0.45f) < 0.2f) {
                int size = reverse ? (row.getSize() - 1) - start : start;
                return new Detection(value, new int[]{start, runs[1]}, size, reverse ? (row.getSize() - 1) - runs[1] : runs[1], rowNumber);
            }
        }
        throw NoStackException.getInstance();
    }

    /**
     * Runs the whole detection for one half and returns null on any NoStackException, so a failure
     * on one side does not stop decode from trying the other. The point callback gets the window's
     * midpoint, mirrored on a reversed row, before the characters are read, so it fires even when
     * character decoding then fails.
     */
    private CountedSegment detectCandidate(BitArray row, boolean reversed, int rowNumber, Map<DecodeHintType, ?> hints) {
        try {
            int[] runs = scanRunLengths(row, reversed);
            Detection pattern = findDetectionPattern(row, rowNumber, reversed, runs);
            ResultPointCallback callback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.RESULT_POINT_CALLBACK);
            if (callback != null) {
                float center = (runs[0] + runs[1]) / 2.0f;
                if (reversed) {
                    center = (row.getSize() - 1) - center;
                }
                callback.foundPossibleResultPoint(new ResultPoint(center, rowNumber));
            }
            IntPair outer = decodeCharacter(row, pattern, true);
            IntPair inner = decodeCharacter(row, pattern, false);
            // Outer and inner combine as outer × 1597 + inner, so outer 2 and inner 5 give 3199;
            // the checksum weights the inner one by 4.
            return new CountedSegment((outer.getValue() * 1597) + inner.getValue(), outer.getChecksum() + (inner.getChecksum() * 4), pattern);
        } catch (NoStackException e) {
            return null;
        }
    }

    /**
     * Returns {start, end} of the first four alternating runs that HistogramTracker.isValid
     * accepts, with end just past the fourth run and the widths left in getBins4. The first run
     * starts at the first dark pixel in a forward scan and at the first light pixel when reversed.
     * Throws NoStackException if the row ends first, which includes an empty row.
     */
    private int[] scanRunLengths(BitArray row, boolean reversed) throws NoStackException {
        int[] bins = getBins4();
        bins[0] = 0;
        bins[1] = 0;
        bins[2] = 0;
        bins[3] = 0;
        int size = row.getSize();
        int i = 0;
        boolean isWhite = false;
        for (; i < size; i++) {
            isWhite = !row.get(i);
            if (reversed == isWhite) {
                break;
            }
        }
        int start = i;
        int counterPosition = 0;
        for (; i < size; i++) {
            // The XOR is true while the pixel keeps the current run's colour, so the current bin
            // grows; a colour change closes the run.
            if (row.get(i) ^ isWhite) {
                bins[counterPosition]++;
            } else {
                if (counterPosition == 3) {
                    if (HistogramTracker.isValid(bins)) {
                        return new int[]{start, i};
                    }
                    // slide the window forward by two runs
                    start += bins[0] + bins[1];
                    // Dropping two runs keeps bins[0] on the same colour, start moves past the
                    // dropped widths, and the next run opens at bin 2.
                    bins[0] = bins[2];
                    bins[1] = bins[3];
                    bins[2] = 0;
                    bins[3] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first pixel of the next one, hence
                // 1 rather than 0.
                bins[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw NoStackException.getInstance();
    }

    @Override
    public final void reset() {
        this.leftSegments.clear();
        this.rightSegments.clear();
    }
}
