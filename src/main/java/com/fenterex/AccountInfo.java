/*
 * Turns grayscale luminance from a PixelSource into black and white bits. getBlackMatrix builds a
 * BitMatrix once per instance and caches it: images at least 40 pixels in both directions get
 * local thresholds from 8x8 block statistics smoothed over 5x5 block neighbourhoods, while smaller
 * images use one global threshold from a 32-bin histogram of sample rows. getBlackRow thresholds a
 * single row from that row's own histogram after a sharpening pass. The row buffer and bucket
 * array are reused across calls on the same instance, and estimateThreshold throws when the
 * histogram lacks two separated peaks.
 */
package com.fenterex;

public final class AccountInfo extends Binarizer {

    /**
     * Zero-length placeholder so row is never null; the first caller that needs a buffer grows it
     * to the image width.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Cached result; once set, getBlackMatrix returns it without reading the source again.
     */
    private BitMatrix matrix;
    private byte[] row;
    /**
     * 32 histogram bins of 8 luminance levels each (pixel >> 3), so bin 31 counts values 248 to
     * 255.
     */
    private final int[] buckets;

    public AccountInfo(PixelSource source) {
        super(source);
        this.row = EMPTY_BYTES;
        this.buckets = new int[32];
    }

    @Override
    public final BitMatrix getBlackMatrix() {
        if (matrix != null) {
            return matrix;
        }
        PixelSource src = getLuminanceSource();
        int width = src.getWidth();
        int height = src.getHeight();
        // At 40 pixels there are at least 5 blocks per direction, the minimum the 5x5
        // neighbourhood below needs; with width 40, blocksH is 5 and every block uses the same
        // centre column 2.
        if (width >= 40 && height >= 40) {
            // local thresholding over 8x8 blocks
            byte[] data = src.getMatrix();
            // Ceiling division by 8: width 45 gives 5 full blocks plus one partial, so 6.
            int blocksH = width >> 3;
            if ((width & 7) != 0) {
                blocksH++;
            }
            int blocksV = height >> 3;
            if ((height & 7) != 0) {
                blocksV++;
            }
            int[][] offsets = new int[blocksV][blocksH];

            for (int vi = 0; vi < blocksV; vi++) {
                int vOffset = vi << 3;
                // The last partial block is moved back to end at the bottom edge, overlapping its
                // neighbour: height 45 and vi 5 give 40, above 37, so vOffset becomes 37.
                int h8 = height - 8;
                if (vOffset > h8) {
                    vOffset = h8;
                }

                for (int j = 0; j < blocksH; j++) {
                    int h1 = j << 3;
                    int w8 = width - 8;
                    if (h1 > w8) {
                        h1 = w8;
                    }

                    int offset = vOffset * width + h1;
                    int blockSum = 0;
                    int blockMin = 255;
                    int blockMax = 0;

                    for (int i2 = 0; i2 < 8; i2++, offset += width) {
                        for (int xx = 0; xx < 8; xx++) {
                            int p = data[offset + xx] & 255;
                            blockSum += p;
                            blockMin = Math.min(blockMin, p);
                            blockMax = Math.max(blockMax, p);
                        }

                        // enough contrast found: only the sum of the remaining rows is needed
                        if (blockMax - blockMin > 24) {
                            // Continues the same i2 and offset, so after summing the rest the
                            // outer loop's own step pushes i2 past 8 and the block scan ends.
                            for (i2++, offset += width; i2 < 8; i2++, offset += width) {
                                for (int xx = 0; xx < 8; xx++) {
                                    blockSum += data[offset + xx] & 255;
                                }
                            }
                        }
                    }

                    // Shift by 6 divides the sum by the 64 pixels of the block.
                    int average = blockSum >> 6;
                    // A flat block has no usable mean; half its minimum puts the value below every
                    // pixel in it unless the neighbour estimate applies.
                    if (blockMax - blockMin <= 24) {
                        average = blockMin / 2;
                        if (vi > 0 && j > 0) {
                            // Left neighbour counts twice for a total weight of 4; only the upper
                            // and left blocks are used because this row-major pass has already
                            // filled them. If the block's darkest pixel is below that estimate,
                            // the block takes the neighbours' level.
                            int p = (offsets[vi - 1][j] + 2 * offsets[vi][j - 1] + offsets[vi - 1][j - 1]) / 4;
                            if (blockMin < p) {
                                average = p;
                            }
                        }
                    }

                    offsets[vi][j] = average;
                }
            }

            BitMatrix result = new BitMatrix(width, height);
            for (int vi = 0; vi < blocksV; vi++) {
                int vOffset = vi << 3;
                int h8 = height - 8;
                if (vOffset > h8) {
                    vOffset = h8;
                }

                for (int j = 0; j < blocksH; j++) {
                    int h1 = j << 3;
                    int w8 = width - 8;
                    if (h1 > w8) {
                        h1 = w8;
                    }

                    // Clamps the window centre to 2..blocksH-3 so all five columns exist; with
                    // blocksH 6, columns 0 and 1 use centre 2 and columns 4 and 5 use centre 3.
                    int left;
                    if (j < 2) {
                        left = 2;
                    } else if (j > blocksH - 3) {
                        left = blocksH - 3;
                    } else {
                        left = j;
                    }

                    int vj;
                    if (vi < 2) {
                        vj = 2;
                    } else if (vi > blocksV - 3) {
                        vj = blocksV - 3;
                    } else {
                        vj = vi;
                    }

                    // average of the surrounding 5x5 blocks
                    int s = 0;
                    for (int k = -2; k <= 2; k++) {
                        int[] rowPoints = offsets[vj + k];
                        s += rowPoints[left - 2] + rowPoints[left - 1] + rowPoints[left] + rowPoints[left + 1] + rowPoints[left + 2];
                    }
                    // Threshold for this block is the plain mean of the 25 block values around it.
                    int cutoff = s / 25;

                    int offset = vOffset * width + h1;
                    for (int i2 = 0; i2 < 8; i2++, offset += width) {
                        for (int xx = 0; xx < 8; xx++) {
                            // Pixels at or below the cutoff become black.
                            if ((data[offset + xx] & 255) <= cutoff) {
                                result.set(h1 + xx, vOffset + i2);
                            }
                        }
                    }
                }
            }
            matrix = result;
        } else {
            PixelSource source = getLuminanceSource();
            width = source.getWidth();
            height = source.getHeight();
            BitMatrix newMatrix = new BitMatrix(width, height);
            // The buffer only grows, so a larger earlier image leaves a longer array in place.
            if (row.length < width) {
                row = new byte[width];
            }

            // The bins are shared with getBlackRow and must start from zero for each histogram.
            for (int i = 0; i < 32; i++) {
                buckets[i] = 0;
            }

            int[] localBuckets = buckets;

            // histogram of the middle part of four sample rows
            for (int y = 1; y < 5; ++y) {
                // Samples rows at 1/5 through 4/5 of the height: height 30 gives rows 6, 12, 18
                // and 24, each over columns width/5 up to but not including 4*width/5.
                int row = height * y / 5;
                byte[] luminanceRow = source.getRow(row, this.row);
                int right = width * 4 / 5;
                for (int x = width / 5; x < right; ++x) {
                    int pixel = luminanceRow[x] & 255;
                    ++localBuckets[pixel >> 3];
                }
            }

            // Throws through sneakyThrow when the sampled histogram has no two separated peaks,
            // and nothing is cached then.
            int blackPoint = estimateThreshold(localBuckets);
            byte[] matrix = source.getMatrix();

            for (int y = 0; y < height; ++y) {
                int offset = y * width;
                for (int x = 0; x < width; ++x) {
                    int pixel = matrix[offset + x] & 255;
                    // Strictly below the black point, unlike the block path's at-or-below test.
                    if (pixel < blackPoint) {
                        newMatrix.set(x, y);
                    }
                }
            }

            this.matrix = newMatrix;
        }

        return this.matrix;
    }

    @Override
    public final BitArray getBlackRow(int y, BitArray row) {
        PixelSource source = getLuminanceSource();
        int width = source.getWidth();
        // The caller's BitArray is reused and cleared when it is wide enough; otherwise a fresh
        // one is returned, so callers must use the return value.
        if (row.getSize() < width) {
            row = new BitArray(width);
        } else {
            row.clear();
        }

        if (this.row.length < width) {
            this.row = new byte[width];
        }

        byte[] localLuminances = this.row;

        int i;
        for (i = 0; i < 32; i++) {
            buckets[i] = 0;
        }

        // The array returned by getRow is what is read from here on, not necessarily the buffer
        // passed in.
        localLuminances = source.getRow(y, localLuminances);
        int[] localBuckets = buckets;

        int pixel;
        int blackPoint;
        for (i = 0; i < width; i++) {
            pixel = localLuminances[i] & 255;
            blackPoint = pixel >> 3;
            ++localBuckets[blackPoint];
        }

        blackPoint = estimateThreshold(localBuckets);
        int left;
        // Fewer than 3 pixels leaves no pixel with both neighbours, so raw values are compared
        // directly.
        if (width < 3) {
            for (left = 0; left < width; ++left) {
                if ((localLuminances[left] & 255) < blackPoint) {
                    row.set(left);
                }
            }
        } else {
            // sharpen with a 1D kernel before comparing against the black point
            left = localLuminances[0] & 255;
            pixel = localLuminances[1] & 255;

            // Kernel (-1, 4, -1) / 2 over left, centre and right; the first and last pixels are
            // never set. Left 100, centre 80, right 100 gives (320 - 200) / 2 = 60, so a dark dot
            // between bright pixels scores darker than its raw 80.
            for (i = 1; i < width - 1; ++i) {
                int right = localLuminances[i + 1] & 255;
                if ((4 * pixel - left - right) / 2 < blackPoint) {
                    row.set(i);
                }

                left = pixel;
                pixel = right;
            }
        }

        return row;
    }

    /**
     * Finds the two strongest peaks of the histogram and returns a luminance in the valley between
     * them.
     */
    private static int estimateThreshold(int[] buckets) {
        int buckets_length = buckets.length;
        int maxValue = 0;
        int maxInArr = 0;
        int firstPeak = 0;

        for (int x = 0; x < buckets_length; ++x) {
            int firstVal = buckets[x];
            if (firstVal > maxValue) {
                firstPeak = x;
                maxValue = firstVal;
            }

            if (firstVal > maxInArr) {
                maxInArr = firstVal;
            }
        }

        int secondPeak = 0;
        int maxSecondPeakVal = 0;

        for (int x = 0; x < buckets_length; ++x) {
            int distFirstPeak = x - firstPeak;
            // Count times squared distance from the first peak favours a far peak: 5 counts at
            // distance 10 score 500 and beat 50 counts at distance 2, which score 200.
            int fromFirstToSecondVal = buckets[x] * distFirstPeak * distFirstPeak;
            if (fromFirstToSecondVal > maxSecondPeakVal) {
                secondPeak = x;
                maxSecondPeakVal = fromFirstToSecondVal;
            }
        }

        // Orders the peaks so firstPeak is the lower, darker bin.
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }

        // With 32 bins, peaks at most 2 bins apart are rejected: peaks at 10 and 12 throw.
        if (secondPeak - firstPeak <= buckets_length / 16) {
            throw sneakyThrow(NoStackException.getInstance());
        } else {
            // deepest valley between the two peaks, weighted towards the dark peak
            int resultPeak = secondPeak - 1;
            int resultPeakScore = -1;

            for (int x = secondPeak - 1; x > firstPeak; --x) {
                int fromFirstToSecondPeakDist = x - firstPeak;
                // Fewer pixels in bin x raise the score, times distance to the upper peak and
                // squared distance to the lower one. With peaks 2 and 14 and equal counts, x 10
                // scores 4 * 64 = 256 against 8 * 16 = 128 at x 6.
                int score = (maxInArr - buckets[x]) * ((secondPeak - x) * (fromFirstToSecondPeakDist * fromFirstToSecondPeakDist));
                if (score > resultPeakScore) {
                    resultPeak = x;
                    resultPeakScore = score;
                }
            }

            // Maps the bin back to its lowest luminance: bin 12 gives 96.
            return resultPeak << 3;
        }
    }

    // throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
