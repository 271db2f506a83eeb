/*
 * Searches a black-and-white matrix for two run-length patterns side by side, with run ratios
 * 8,1,1,1,1,1,1,3 and 7,1,1,3,1,1,1,2,1. scanRunPattern slides a window of runs along one row and
 * scores it with patternRatioScore. locatePatternPoints finds the topmost matching row, then
 * follows the pattern down to its last matching row, giving four corner points. findPatternSets
 * runs that search twice, starting the second where the first pattern's top row ends. detect
 * retries once on the rotated matrix when nothing is found.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Arrays;

public final class QrCodeFinder {

    /**
     * Slots in the eight-point array for one search's top start, top end, bottom start and bottom
     * end points; ORDER_B places the second search's points.
     */
    private static final int[] ORDER_A = {0, 4, 1, 5};
    private static final int[] ORDER_B = {6, 2, 7, 3};
    private static final int[] ORDER_C = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] ORDER_D = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    private static ArrayList findPatternSets(BitMatrix image) {
        ArrayList patternSets = new ArrayList();
        if (image.getWidth() <= 0) {
            return patternSets;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        ResultPoint[] patterns = new ResultPoint[8];

        ResultPoint[] firstPatterns = locatePatternPoints(image, height, width, 0, 0, ORDER_C);
        for (int i = 0; i < 4; i++) {
            patterns[ORDER_A[i]] = firstPatterns[i];
        }
        int startFrom = 0;
        int startY = 0;
        // The second search begins at the end of the first pattern's top row, or at the origin
        // when the first pattern was not found.
        if (patterns[4] != null) {
            startFrom = (int) patterns[4].getX();
            startY = (int) patterns[4].getY();
        }
        ResultPoint[] thirdPatterns = locatePatternPoints(image, height, width, startY, startFrom, ORDER_D);
        for (int i = 0; i < 4; i++) {
            patterns[ORDER_B[i]] = thirdPatterns[i];
        }
        // Keep the result only if at least one of these corners was found
        if (patterns[0] == null && patterns[3] == null) {
            return patternSets;
        }
        patternSets.add(patterns);
        return patternSets;
    }

    private static float patternRatioScore(int[] region, int[] patternRatio) {
        int count = region.length;
        int totalCount = 0;
        int totalPatternRatio = 0;

        int r = 0;
        while (r < count) {
            totalCount += region[r];
            totalPatternRatio += patternRatio[r];

            r += 1;
        }

        if (totalCount < totalPatternRatio) {
            // Fewer pixels than pattern modules: no match possible
            return Float.POSITIVE_INFINITY;
        }
        // Width of one pattern module in pixels
        float averageHeight = (float) totalCount / totalPatternRatio;
        // Any single run off by more than 0.8 module rejects the window; otherwise the score is
        // total deviation per pixel, so lower is better.
        float maxIndividualVariance = averageHeight * 0.8F;
        float totalVariance = 0.0F;

        int i = 0;
        while (i < count) {
            int region2 = region[i];
            int patternRatio2 = patternRatio[i];
            // Deviation of this run from its expected width
            float variance;
            if (region2 > patternRatio2 * averageHeight) {
                variance = region2 - patternRatio2 * averageHeight;
            } else {
                variance = patternRatio2 * averageHeight - region2;
            }

            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }

            totalVariance += variance;

            i += 1;
        }

        // Example: runs of 16,2,2,2,2,2,2,6 pixels against ORDER_C give 34 pixels over 17 modules,
        // a 2-pixel module, zero deviation and a score of 0.
        return totalVariance / totalCount;
    }

    public static Segments detect(BinaryBitmap image) {
        BitMatrix imageLocal = image.getBlackMatrix();

        ArrayList patternSets = findPatternSets(imageLocal);
        if (patternSets.isEmpty()) {
            // Try again on a rotated copy of the image
            BitMatrix imageLocal2 = imageLocal.clone();
            imageLocal2.rotate();
            imageLocal = imageLocal2;

            patternSets = findPatternSets(imageLocal);
        }

        // Returns the matrix actually searched so point coordinates refer to it; patternSets holds
        // at most one eight-point array.
        return new Segments(imageLocal, patternSets);
    }

    private static int[] scanRunPattern(BitMatrix image, int startX, int y, int maxX,
                                        int[] patternRatio, int[] region) {
        Arrays.fill(region, 0, region.length, 0);
        int i = 0;

        // Back up while black
        while (image.get(startX, y) && startX > 0 && i++ < 3) {
            startX -= 1;
        }

        int x = startX;
        int count = 0;
        int patternSet = patternRatio.length;

        boolean isWhite = false;

        while (x < maxX) {
            // XOR with isWhite extends the current run while the pixel color matches the run's
            // expected color; runs alternate starting with black.
            if (image.get(x, y) ^ isWhite) {
                region[count] += 1;
            } else {
                if (count == patternSet - 1) {
                    // A score under 0.42 is a match and returns the window's start column and the
                    // first column past it.
                    if (patternRatioScore(region, patternRatio) < 0.42F) {
                        return new int[] { startX, x };
                    }
                    // Dropping two runs, one black and one white, keeps region[0] a black run;
                    // startX skips their pixels and count steps back so the new run fills the
                    // second-to-last slot.
                    startX += region[0] + region[1];
                    System.arraycopy(region, 2, region, 0, patternSet - 2);
                    region[patternSet - 2] = 0;
                    region[patternSet - 1] = 0;
                    count -= 1;
                } else {
                    count += 1;
                }
                region[count] = 1;
                isWhite = !isWhite;
            }

            x += 1;
        }

        if (count == patternSet - 1 && patternRatioScore(region, patternRatio) < 0.42F) {
            return new int[] { startX, x - 1 };
        }
        return null;
    }

    private static ResultPoint[] locatePatternPoints(BitMatrix image, int baseX, int maxX, int startY, int skip,
                                                     int[] patternRatio) {
        boolean foundStart = false;
        ResultPoint[] patternPoints = new ResultPoint[4];
        int[] region = new int[patternRatio.length];

        int y = startY;
        while (y < baseX) {
            int[] region2 = scanRunPattern(image, skip, y, maxX, patternRatio, region);
            if (region2 != null) {
                int[] found;
                // Move up while the pattern is still found
                do {
                    found = region2;
                    if (y <= 0) {
                        break;
                    }
                    y -= 1;

                    region2 = scanRunPattern(image, skip, y, maxX, patternRatio, region);
                    if (region2 == null) {
                        y += 1;
                        break;
                    }
                } while (true);

                patternPoints[0] = new ResultPoint(found[0], y);
                patternPoints[1] = new ResultPoint(found[1], y);
                foundStart = true;
                break;
            }
            y += 5;
        }

        int endY = y + 1;
        if (foundStart) {
            int[] region2 = new int[] { (int) patternPoints[0].getX(), (int) patternPoints[1].getX() };
            int image2 = 0;

            while (endY < baseX) {
                // Each row is scanned from the previous start column and accepted only if both
                // ends moved fewer than 5 pixels; image2 counts consecutive misses, and the trace
                // gives up on the 27th.
                int[] region3 = scanRunPattern(image, region2[0], endY, maxX, patternRatio, region);
                if (region3 != null && Math.abs(region2[0] - region3[0]) < 5
                        && Math.abs(region2[1] - region3[1]) < 5) {
                    region2 = region3;
                    image2 = 0;
                } else {
                    if (image2 > 25) {
                        break;
                    }
                    image2 += 1;
                }
                endY += 1;
            }
            // Subtracting misses plus one returns to the last accepted row: last match at row 40
            // with misses counted at rows 41 to 66 breaks at row 67, and 67 - 27 = 40.
            endY -= image2 + 1;
            patternPoints[2] = new ResultPoint(region2[0], endY);
            patternPoints[3] = new ResultPoint(region2[1], endY);
        }

        // A pattern spanning fewer than 10 rows is discarded; when nothing matched, endY is y + 1,
        // so all four points end up null.
        if (endY - y < 10) {
            int i = 0;
            while (i < 4) {
                patternPoints[i] = null;
                i += 1;
            }
        }

        return patternPoints;
    }
}
