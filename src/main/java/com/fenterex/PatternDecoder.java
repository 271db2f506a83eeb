/*
 * Turns eight bar and space widths into a codeword. It first resamples the widths into 17 equal
 * modules and builds a 17-bit pattern, with bars as 1 and spaces as 0, then looks that pattern up
 * in CodeTable. If the lookup finds nothing, it returns the CodeTable value whose precomputed
 * width profile is nearest by squared distance. The static block builds those profiles from
 * CodeTable.values as eight run lengths, each divided by 17.
 */
package com.fenterex;

final class PatternDecoder {
    /**
     * 2787 rows, where row i is the profile of CodeTable.values[i].
     */
    private static final float[][] patterns;

    static int decode(int[] widths)  {
        int count = MathUtils.sum(widths);
        int[] values = new int[8];
        int index = 0;
        int counter = 0;

        int digitIndex;
        // Module i is sampled at its centre, i*count/17 + count/34; with a total width of 34 the
        // centres fall at 1, 3, 5 and so on, and the next element takes over once the running
        // width reaches a centre.
        for (digitIndex = 0; digitIndex < 17; ++digitIndex) {
            int temp = widths[index] + counter;
            if ((float) temp <= (float) digitIndex * (float) count / 17.0F + (float) count / 34.0F) {
                counter = temp;
                ++index;
            }

            ++values[index];
        }

        long encoded = 0L;

        // Even elements are bars and give 1 bits, odd elements are spaces and give 0 bits, and the
        // first module ends up as the most significant bit.
        for (digitIndex = 0; digitIndex < 8; ++digitIndex) {
            for (counter = 0; counter < values[digitIndex]; ++counter) {
                encoded <<= 1;
                if (digitIndex % 2 == 0) {
                    ++encoded;
                }
            }
        }

        // On a table hit the raw bit pattern itself is returned, not its table index.
        int bestMatch = (int)encoded;
        int tableIndex = CodeTable.indexOf(bestMatch);
        if (tableIndex == -1) {
            bestMatch = -1;
        }
        if (bestMatch != -1) {
            return bestMatch;
        }

        count = MathUtils.sum(widths);
        float[] normalized = new float[8];

        for (int i = 0; i < 8; ++i) {
            normalized[i] = (float)widths[i] / (float)count;
        }

        int resultCode = -1;
        float nearestDistance = Float.MAX_VALUE;

        // Fall back to the nearest pattern by squared distance
        for (int rowIndex = 0; rowIndex < patterns.length; ++rowIndex) {
            float[] pattern = patterns[rowIndex];
            float difference = 0.0F;
            boolean skipRow = false;

            for (int j = 0; j < 8; ++j) {
                float diff = pattern[j] - normalized[j];
                difference += diff * diff;
                // Stops summing a row as soon as it cannot beat the best so far; a tie keeps the
                // earlier row.
                if (difference >= nearestDistance) {
                    skipRow = true;
                    break;
                }
            }

            if (!skipRow) {
                nearestDistance = difference;
                // Returns the same kind of value as the fast path; -1 remains only if no row
                // scores below Float.MAX_VALUE.
                resultCode = CodeTable.values[rowIndex];
            }
        }

        return resultCode;
    }

    static {
        patterns = new float[2787][8];

        for (int i = 0; i < 2787; ++i) {
            int mask = CodeTable.values[i];
            // Runs are read starting from the least significant bit, so the last run comes out
            // first and is stored from index 7 down to 0.
            int bit = mask & 1;

            for (int j = 0; j < 8; ++j) {
                float length = 0.0F;
                int currentBit = mask & 1;

                while(currentBit == bit) {
                    ++length;
                    mask >>= 1;
                    currentBit = mask & 1;
                }

                patterns[i][8 - j - 1] = length / 17.0F;
                bit = currentBit;
            }
        }

    }
}
