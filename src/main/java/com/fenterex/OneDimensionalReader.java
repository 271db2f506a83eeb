package com.fenterex;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public abstract class OneDimensionalReader implements RequestClient {

    @Override
    public void release() {

    }

    @Override
    public Result request(Delegate image) throws ChecksumException, NotFoundException {
        return requestWithParams(image, null);
    }

    @Override
    public Result requestWithParams(Delegate image, Map<DecodeHintType, ?> hints)
            throws ChecksumException, NotFoundException {
        try {
            return decodeInternal(image, hints);
        } catch (NotFoundException nfe) {
            boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
            if (tryHarder && image.isReady()) {
                Delegate rotatedImage = image.duplicate();
                Result result = decodeInternal(rotatedImage, hints);
                Map<ResultMetadataType,Object> metadata = result.getResultMetadata();
                int orientation = 270;
                if (metadata != null && metadata.containsKey(ResultMetadataType.ORIENTATION)) {
                    orientation = (orientation 
                            + (Integer) metadata.get(ResultMetadataType.ORIENTATION)) % 360;
                }
                result.putMetadata(ResultMetadataType.ORIENTATION, orientation);
                // Update result points
                ResultPoint2[] points = result.getResultPoints();
                if (points != null) {
                    int height = rotatedImage.size();
                    for (int i = 0; i < points.length; i++) {
                        points[i] = new ResultPoint2(height - points[i].getY() - 1, points[i].getX());
                    }
                }
                return result;
            } else {
                throw nfe;
            }
        }
    }

    private Result decodeInternal(Delegate image, Map<DecodeHintType, ?> hints)
            throws NotFoundException {
        int width = image.getIndex();
        int height = image.size();
        BitRow row = new BitRow(width);

        int middle = height >> 1;
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines;
        if (tryHarder) {
            maxLines = height; // Look at the whole image, not just the center
        } else {
            maxLines = 15; // 15 rows spaced 1/32 apart is roughly the middle half of the image
        }

        for (int x = 0; x < maxLines; x++) {

            // Scanning from the middle out. Determine which row we're looking at next:
            int rowStepsAboveOrBelow = (x + 1) / 2;
            boolean isAbove = (x & 0x01) == 0; // i.e. is x even?
            int rowNumber = middle + rowStep * (isAbove ? rowStepsAboveOrBelow : -rowStepsAboveOrBelow);
            if (rowNumber < 0 || rowNumber >= height) {
                // Oops, if we run off the top or bottom, stop
                break;
            }

            // Load this row:
            try {
                row = image.getItem(rowNumber, row);
            } catch (NotFoundException ignored) {
                continue;
            }

            // Try the row as read, then reversed to handle upside down barcodes.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) { // trying again?
                    row.reverse(); // reverse the row and continue
                    if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
                        Map<DecodeHintType,Object> newHints = new EnumMap<>(DecodeHintType.class);
                        newHints.putAll(hints);
                        newHints.remove(DecodeHintType.CHARACTER_SET);
                        hints = newHints;
                    }
                }
                try {
                    // Look for a barcode
                    Result result = decodeRow(rowNumber, row, hints);
                    // We found our barcode
                    if (attempt == 1) {
                        // But it was upside down, so note that
                        result.putMetadata(ResultMetadataType.ORIENTATION, 180);
                        // And remember to flip the result points horizontally.
                        ResultPoint2[] points = result.getResultPoints();
                        if (points != null) {
                            points[0] = new ResultPoint2(width - points[0].getX() - 1, points[0].getY());
                            points[1] = new ResultPoint2(width - points[1].getX() - 1, points[1].getY());
                        }
                    }
                    return result;
                } catch (CodecException re) {
                    // continue
                }
            }
        }

        throw NotFoundException.getInstance();
    }

    /**
     * Records the size of successive runs of white and black pixels in a row, starting at a given point.
     * The values are recorded in the given array, and the number of runs recorded is equal to the size
     * of the array. If the row starts on a white pixel at the given start point, then the first count
     * recorded is the run of white pixels starting from that point; likewise it is the count of a run
     * of black pixels if the row begin on a black pixels at that point.
     *
     * @param row row to count from
     * @param start offset into row to start at
     * @param counters array into which to record counts
     * @throws NotFoundException if counters cannot be filled entirely from row before running out
     *  of pixels
     */
    protected static void recordPattern(BitRow row, int start, int[] counters) throws NotFoundException {
        int numCounters = counters.length;
        Arrays.fill(counters, 0, numCounters, 0);
        int end = row.size();
        if (start >= end) {
            throw NotFoundException.getInstance();
        }
        boolean isWhite = !row.get(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            if (row.get(i) ^ isWhite) { // that is, exactly one is true
                counters[counterPosition]++;
            } else {
                counterPosition++;
                if (counterPosition == numCounters) {
                    break;
                } else {
                    counters[counterPosition] = 1;
                    isWhite = !isWhite;
                }
            }
            i++;
        }
        // If we read fully the last section of pixels and filled up our counters -- or filled
        // the last counter but ran off the side of the image, OK. Otherwise, a problem.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw NotFoundException.getInstance();
        }
    }

    protected static void adjustBackward(BitRow row, int position, int[] counters)
            throws NotFoundException {
        int len = counters.length;
        boolean isWhite = row.get(position);
        // Walk backwards over as many color changes as there are counters
        while (position > 0 && len >= 0) {
            position--;
            if (row.get(position) != isWhite) {
                len--;
                isWhite = !isWhite;
            }
        }
        if (len >= 0) {
            throw NotFoundException.getInstance();
        }
        recordPattern(row, position + 1, counters);
    }

    /**
     * Attempts to decode a one-dimensional barcode format given a single row of
     * an image.
     *
     * @param rowNumber row number from top of the row
     * @param row the black/white pixel data of the row
     * @param hints decode hints
     * @return {@link Result} containing encoded string and start/end of barcode
     * @throws NotFoundException if an error occurs or barcode cannot be found
     */
    public abstract Result decodeRow(int rowNumber,
                                     BitRow row,
                                     Map<DecodeHintType,?> hints)
            throws ChecksumException, PrebuiltException, NotFoundException;

    /**
     * Determines how closely a set of observed counts of runs of black/white values matches a given
     * target pattern. This is reported as the ratio of the total variance from the expected pattern
     * proportions across all pattern elements, to the length of the pattern.
     *
     * @param counters observed counters
     * @param pattern expected pattern
     * @param maxIndividualVariance The most any counter can differ before we give up
     * @return ratio of total variance between counters and pattern compared to total pattern size
     */
    protected static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small
            // to reliably match, so fail:
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

}
