/*
 * Scores a QR ByteMatrix, where 1 is a dark module and 0 a light one, against two of the standard
 * mask penalty rules. finderPatternPenalty adds 40 for each 1011101 run in a row or column that
 * has four light cells on either side. runPenalty scores runs of five or more same-colored cells
 * in every row and every column.
 */
package com.fenterex;

final class QrMaskPenalty {

    // 查找 1011101 图案，其左侧或右侧四格全白时计一次
    static int finderPatternPenalty(ByteMatrix byteMatrix) {
        byte[][] array = byteMatrix.getBytes();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int numPenalties = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = array[y];
                // The x + 6 < width guard keeps the seven-cell comparison inside the row.
                if (x + 6 < width && row[x] == (byte) 1 && row[x + 1] == (byte) 0 && row[x + 2] == (byte) 1 && row[x + 3] == (byte) 1 && row[x + 4] == (byte) 1 && row[x + 5] == (byte) 0 && row[x + 6] == (byte) 1) {
                    boolean white = true;
                    // The scan before the pattern is clipped at the left edge, so a pattern
                    // starting at x 0 has an empty range and counts as light on that side.
                    for (int i = Math.max(x - 4, 0); i < Math.min(x, row.length); i++) {
                        if (row[i] == 1) {
                            white = false;
                            break;
                        }
                    }
                    // The right side is checked only when the left side failed, so a pattern
                    // counts once even if both of its sides are light.
                    if (!white) {
                        white = true;
                        for (int i = Math.max(x + 7, 0); i < Math.min(x + 11, row.length); i++) {
                            if (row[i] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        numPenalties++;
                    }
                }
                // The vertical check repeats the same logic down column x, using the row index as
                // the position along the column.
                if (y + 6 < height && array[y][x] == (byte) 1 && array[y + 1][x] == (byte) 0 && array[y + 2][x] == (byte) 1 && array[y + 3][x] == (byte) 1 && array[y + 4][x] == (byte) 1 && array[y + 5][x] == (byte) 0 && array[y + 6][x] == (byte) 1) {
                    boolean white = true;
                    for (int i = Math.max(y - 4, 0); i < Math.min(y, array.length); i++) {
                        if (array[i][x] == 1) {
                            white = false;
                            break;
                        }
                    }
                    if (!white) {
                        white = true;
                        for (int i = Math.max(y + 7, 0); i < Math.min(y + 11, array.length); i++) {
                            if (array[i][x] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        numPenalties++;
                    }
                }
            }
        }
        return numPenalties * 40;
    }

    static int runPenalty(ByteMatrix byteMatrix) {
        return runPenaltyAlong(byteMatrix, true) + runPenaltyAlong(byteMatrix, false);
    }

    /**
     * With vertical true, the outer index walks rows and the inner index moves along each row, so
     * runs are measured horizontally; false walks columns instead.
     */
    private static int runPenaltyAlong(ByteMatrix byteMatrix, boolean vertical) {
        int updatedPenalty;
        int excess;
        int count = vertical ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int len = vertical ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] arr = byteMatrix.getBytes();
        int penalty = 0;
        for (int i = 0; i < count; i++) {
            int runLength = 0;
            // Starting at -1, a value no cell holds, makes the first cell begin a new run.
            int previous = -1;

            for (int j = 0; j < len; j++) {
                int current = vertical ? arr[i][j] : arr[j][i];
                if (current == previous) {
                    runLength++;
                } else {
                    // A finished run of length n of at least 5 adds 3 + (n - 5), so a run of 7
                    // adds 5.
                    if (runLength >= 5) {
                        excess = runLength - 5;
                        updatedPenalty = penalty + (excess + 3);
                    } else {
                        updatedPenalty = penalty;
                    }
                    previous = current;
                    runLength = 1;
                    penalty = updatedPenalty;
                }
            }
            // The last run of each line has no following change to end it, so it is counted here.
            if (runLength >= 5) {
                excess = runLength - 5;
                penalty += excess + 3;
            }
        }
        return penalty;
    }
}
