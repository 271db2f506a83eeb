/*
 * Works out a bounding box for one side of a barcode from its codewords, then thins the codeword
 * array against that box. detectBoundingBox sorts each codeword by its row modulo 3 and builds a
 * BoundingBox from the first value collected in each class. It then passes the box to
 * removeInvalidCodewords, which nulls the entries that disagree with it. getRowCounts and
 * pruneCodewords both start from a box and walk the codewords between the side's two corner x
 * coordinates, dropping out-of-range or out-of-sequence ones. All three methods write null into
 * the array returned by getCodewords.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

final class CodeDetector extends BaseDetector {
    /**
     * Selects the right-hand corner points and adds 2 to every row before the modulo-3 sort, so
     * the same row lands in a different class on each side.
     */
    private final boolean rightSide;

    CodeDetector(BitMatrix matrix, boolean right) {
        super(matrix);
        this.rightSide = right;
    }

    @Override
    public final String toString() {
        return NativeBridge.decryptString(new byte[]{}, new byte[]{}) + this.rightSide + "\n" + super.toString();
    }

    final boolean isRightSide() {
        return this.rightSide;
    }

    final BoundingBox detectBoundingBox() {
        // Get a list of all the codewords which have been found
        Codeword[] allCodewords = getCodewords();
        IntCollector leftRowIndicatorColumnRowNumbers = new IntCollector();
        IntCollector rightRowIndicatorColumnRowNumbers = new IntCollector();
        IntCollector leftRowIndicatorColumnWidths = new IntCollector();
        IntCollector rightRowIndicatorColumnWidths = new IntCollector();

        // For each codeword, assign it to the column and row number it is most likely to belong within
        for (Codeword allCodeword : allCodewords) {
            if (allCodeword == null)
                continue;
            allCodeword.normalize();
            // Only value % 30 matters below. Example: value 47 gives 17. On the left side, row 4
            // (4 % 3 = 1) adds 17 / 3 = 5 and 17 % 3 = 2 to the width lists. On the right side the
            // same row becomes 6, which is class 0, and adds 17 * 3 + 1 = 52.
            int matchingCluster = allCodeword.getValue() % 30;

            int row = allCodeword.getRow();

            if (this.rightSide) {
                row += 2;
            }
            switch (row % 3) {
                case 0:
                    rightRowIndicatorColumnRowNumbers.add(matchingCluster * 3 + 1);
                    break;
                case 1:
                    leftRowIndicatorColumnWidths.add(matchingCluster / 3);
                    rightRowIndicatorColumnWidths.add(matchingCluster % 3);
                    break;
                case 2:
                    leftRowIndicatorColumnRowNumbers.add(matchingCluster + 1);
                    break;
            }
        }

        // Class 1 fills both width lists, so this returns null exactly when some class of rows (0,
        // 1 or 2) received no codeword.
        if (leftRowIndicatorColumnRowNumbers.toArray().length == 0 ||
                rightRowIndicatorColumnRowNumbers.toArray().length == 0 ||
                leftRowIndicatorColumnWidths.toArray().length == 0 ||
                rightRowIndicatorColumnWidths.toArray().length == 0) {
            return null;
        }

        // Only the first entry of each list is used, and the right row number plus the right width
        // must lie in 3..90; for example 52 + 2 = 54 passes.
        if (leftRowIndicatorColumnRowNumbers.toArray()[0] < 1 ||
                rightRowIndicatorColumnRowNumbers.toArray()[0] + rightRowIndicatorColumnWidths.toArray()[0] < 3 ||
                rightRowIndicatorColumnRowNumbers.toArray()[0] + rightRowIndicatorColumnWidths.toArray()[0] > 90) {
            return null;
        }
        BoundingBox boundingBox = new BoundingBox(
                leftRowIndicatorColumnRowNumbers.toArray()[0],
                rightRowIndicatorColumnRowNumbers.toArray()[0],
                rightRowIndicatorColumnWidths.toArray()[0],
                leftRowIndicatorColumnWidths.toArray()[0]);
        // The box is checked back against every codeword, so entries that disagree with the first
        // values collected are discarded.
        removeInvalidCodewords(allCodewords, boundingBox);
        return boundingBox;
    }

    /**
     * Sorts codewords the same way detectBoundingBox does and nulls each one whose derived value
     * differs from the box's matching getter.
     */
    private void removeInvalidCodewords(Codeword[] codewords, BoundingBox boundingBox) {
        for (int i = 0; i < codewords.length; i++) {
            Codeword codeword = codewords[i];
            if (codeword == null) {
                continue;
            }
            int modulus = codeword.getValue() % 30;
            int codeRow = codeword.getRow();
            // This limit is tested on the unshifted row, before the right-side shift, and only
            // rows strictly above getRows() are dropped.
            if (codeRow > boundingBox.getRows()) {
                codewords[i] = null;
                continue;
            }
            if (rightSide) {
                codeRow += 2;
            }
            switch (codeRow % 3) {
                case 0:
                    if (modulus * 3 + 1 != boundingBox.getTopCluster()) {
                        codewords[i] = null;
                    }
                    break;
                case 1:
                    if (modulus / 3 != boundingBox.getRowDiv() ||
                            modulus % 3 != boundingBox.getColMod()) {
                        codewords[i] = null;
                    }
                    break;
                case 2:
                    if (modulus + 1 != boundingBox.getCluster()) {
                        codewords[i] = null;
                    }
                    break;
            }
        }
    }

    /**
     * Counts the codewords found in each row; null if no bounding box can be detected.
     */
    final int[] getRowCounts() {
        // Calling this first also prunes the codewords through removeInvalidCodewords.
        BoundingBox boundingBox = detectBoundingBox();
        if (boundingBox == null) {
            return null;
        }

        BitMatrix matrix = getMatrix();
        ResultPoint currentXRight = rightSide ? matrix.getRightUp() : matrix.getLeftUp();
        ResultPoint currentXLeft = rightSide ? matrix.getRightDown() : matrix.getLeftDown();
        // Scanning runs from the upper corner's clamped x up to, but excluding, the lower corner's
        // clamped x; if lastX is not greater than firstX, no codeword is visited.
        int firstX = clampCoord((int) currentXRight.getX());
        int lastX = clampCoord((int) currentXLeft.getX());
        // Starting at -1 means a first codeword in row 0 gives a step of 1.
        int previousYValue = -1;
        int maximumRow = 1;
        int missingCodewordHeuristic = 0;
        // Scan through the image column by column
        Codeword[] codewords = getCodewords();
        for (int currentX = firstX; currentX < lastX; currentX++) {
            Codeword codeword = codewords[currentX];
            if (codeword == null)
                continue;
            codeword.normalize();

            // A step of 0 extends the current row's run and a step of 1 starts the next row. Any
            // other step, forward jump or backwards, is accepted as a new start unless its row is
            // at or past getRows(), in which case the codeword is nulled.
            int currentY = codeword.getRow() - previousYValue;
            if (currentY == 0) {
                missingCodewordHeuristic++;
            } else if (currentY == 1) {
                maximumRow = Math.max(maximumRow, missingCodewordHeuristic);
                previousYValue = codeword.getRow();
                missingCodewordHeuristic = 1;
            } else {
                if (codeword.getRow() >= boundingBox.getRows()) {
                    codewords[currentX] = null;
                    continue;
                }
                previousYValue = codeword.getRow();
                missingCodewordHeuristic = 1;
            }
        }
        // Counts codewords per row and skips rows at or above getRows(). Example: with 3 rows and
        // codewords in rows 0, 0, 1, 2, the result is [2, 1, 1].
        int[] result = new int[boundingBox.getRows()];
        for (Codeword codeword : getCodewords()) {
            if (codeword == null) {
                continue;
            }
            int rowNumber = codeword.getRow();
            if (rowNumber >= result.length) {
                continue;
            }
            result[rowNumber]++;
        }
        return result;
    }

    /**
     * Normalizes every codeword, removes those inconsistent with the given box, then removes
     * codewords whose row sequence is implausible across this side's x range.
     */
    final void pruneCodewords(BoundingBox boundingBox) {
        Codeword[] detectedCodewords = getCodewords();
        for (Codeword detectedCodeword : getCodewords()) {
            if (detectedCodeword != null) {
                detectedCodeword.normalize();
            }
        }
        removeInvalidCodewords(detectedCodewords, boundingBox);

        BitMatrix matrix = getMatrix();
        ResultPoint firstXLeft = (rightSide ? matrix.getRightUp() : matrix.getLeftUp());
        ResultPoint firstXRight = (rightSide ? matrix.getRightDown() : matrix.getLeftDown());
        int firstX = clampCoord((int) firstXLeft.getX());
        int lastX = clampCoord((int) firstXRight.getX());
        int previousYValue = -1;
        int maximumRow = 1;
        // Counts codewords in the current row's run and restarts at 1 on each new row; maximumRow
        // keeps the longest run finished before the latest row change, starting at 1.
        int missingCodewordHeuristic = 0;
        // Remove codewords whose row numbers are out of sequence
        for (int currentX = firstX; currentX < lastX; currentX++) {
            Codeword codeword = detectedCodewords[currentX];
            if (codeword == null)
                continue;

            int currentY = codeword.getRow() - previousYValue;
            if (currentY == 0) {
                missingCodewordHeuristic++;
            } else if (currentY == 1) {
                maximumRow = Math.max(maximumRow, missingCodewordHeuristic);
                previousYValue = codeword.getRow();
                missingCodewordHeuristic = 1;
            }
            // Row number jumped by more than 1 or went backwards
            else {
                // A backwards step, a row at or past getRows(), or a jump larger than the x index
                // itself drops the codeword without moving previousYValue.
                if (currentY < 0 ||
                        codeword.getRow() >= boundingBox.getRows() ||
                        currentY > currentX) {
                    detectedCodewords[currentX] = null;
                    continue;
                }
                // Long runs widen the look-back window. Example: a step of 3 with maximumRow 4
                // becomes 3 * 2 = 6.
                if (maximumRow > 2) {
                    currentY *= maximumRow - 2;
                }
                // Starting as found when the window reaches x keeps the loop below from indexing
                // under 0, and such codewords are dropped. Otherwise the loop checks the window's
                // slots just before x; for x 10 and a window of 6 that is 9 down to 4, and any
                // non-null slot drops this codeword.
                boolean closePreviousCodewordFound = currentY >= currentX;
                for (int checkCodeword = 1; checkCodeword <= currentY && !closePreviousCodewordFound; checkCodeword++) {
                    // a codeword close before this one means this one is dropped
                    closePreviousCodewordFound = (detectedCodewords[currentX - checkCodeword] != null);
                }
                if (closePreviousCodewordFound) {
                    detectedCodewords[currentX] = null;
                    continue;
                }
                // Only an accepted jump becomes the new reference row, and its run count restarts
                // at 1.
                previousYValue = codeword.getRow();
                missingCodewordHeuristic = 1;
            }
        }
    }

}
