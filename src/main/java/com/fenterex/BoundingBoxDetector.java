/*
 * Finds the four corners of a dark region in a bit image. A small square seeded at a point is
 * grown outward, one side at a time, until every border of the box runs over white pixels only.
 * Then a diagonal line is swept inward from each corner of the grown box to hit the first black
 * pixel. The four hits are returned as result points. Reaching the image edge, or missing a
 * corner, raises NoStackException.
 */
package com.fenterex;

public final class BoundingBoxDetector {
    private final BitMatrix image;
    private final int bottom;
    private final int height;
    private final int left;
    private final int right;
    private final int top;
    private final int width;

    /**
     * Seeds a 10-pixel square at the image center; for example, a 200x100 image gives x 100 and y
     * 50, so the box spans 95 to 105 by 45 to 55.
     */
    public BoundingBoxDetector(BitMatrix image) throws NoStackException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public BoundingBoxDetector(BitMatrix image, int initSize, int x, int y) throws NoStackException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer halving means 10 and 11 both give halfSize 5, so the box always spans x-5 to
        // x+5.
        int halfSize = initSize / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;
        // The seed box must lie fully inside the image, because detect reads its borders before
        // any bounds check moves them.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NoStackException.getInstance();
        }
    }

    /**
     * Works on local copies of the bounds, so repeated calls start from the same seed box.
     */
    public final ResultPoint[] detect() throws NoStackException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        // A side's foundOn flag stays false until that side first touches black, and until then
        // the side keeps moving even over white, so the box can reach a region that does not touch
        // the seed.
        boolean foundOnRight = false;
        boolean foundOnBottom = false;
        boolean foundOnLeft = false;
        boolean foundOnTop = false;
        boolean foundAny = false;
        boolean sizeExceeded = false;
        boolean found = true;
        // Grow the box outward on each side until all four borders are white
        while (found) {
            // Each pass tries all four sides, and the outer loop ends after a pass in which no
            // side met black, so widening one side late gets the others rechecked.
            found = false;
            boolean rightBlack = true;
            while ((rightBlack || !foundOnRight) && right < width) {
                rightBlack = hasBlackInRange(top, bottom, right, false);
                if (rightBlack) {
                    right++;
                    foundOnRight = true;
                    found = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }
            // A side that reaches the image edge means the region was never bounded, so detection
            // fails instead of clipping the box.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }
            boolean bottomBlack = true;
            while ((bottomBlack || !foundOnBottom) && bottom < height) {
                bottomBlack = hasBlackInRange(left, right, bottom, true);
                if (bottomBlack) {
                    bottom++;
                    foundOnBottom = true;
                    found = true;
                } else if (!foundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }
            boolean leftBlack = true;
            while ((leftBlack || !foundOnLeft) && left >= 0) {
                leftBlack = hasBlackInRange(top, bottom, left, false);
                if (leftBlack) {
                    left--;
                    foundOnLeft = true;
                    found = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }
            boolean topBlack = true;
            while ((topBlack || !foundOnTop) && top >= 0) {
                topBlack = hasBlackInRange(left, right, top, true);
                if (topBlack) {
                    top--;
                    foundOnTop = true;
                    found = true;
                } else if (!foundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            // foundAny is set only by a pass that ends without a break and in which some side
            // grew.
            if (found) {
                foundAny = true;
            }
        }
        if (sizeExceeded || !foundAny) {
            throw NoStackException.getInstance();
        }
        // maxSize caps each corner sweep, and each larger i moves the diagonal's endpoints away
        // from the corner; for example, i = 3 samples from (left, bottom-3) toward (left+3,
        // bottom).
        int maxSize = right - left;
        ResultPoint z = null;
        int i = 1;
        while (z == null && i < maxSize) {
            z = sampleLine(left, bottom - i, left + i, bottom);
            i++;
        }
        if (z == null) {
            throw NoStackException.getInstance();
        }
        // The top-left, top-right and bottom-right sweeps mirror the bottom-left one, each
        // starting on the box's left or right border.
        ResultPoint t = null;
        i = 1;
        while (t == null && i < maxSize) {
            t = sampleLine(left, top + i, left + i, top);
            i++;
        }
        if (t == null) {
            throw NoStackException.getInstance();
        }
        ResultPoint x = null;
        i = 1;
        while (x == null && i < maxSize) {
            x = sampleLine(right, top + i, right - i, top);
            i++;
        }
        if (x == null) {
            throw NoStackException.getInstance();
        }
        ResultPoint y = null;
        i = 1;
        while (y == null && i < maxSize) {
            y = sampleLine(right, bottom - i, right - i, bottom);
            i++;
        }
        if (y == null) {
            throw NoStackException.getInstance();
        }
        // z, t, x and y are the hits near the bottom-left, top-left, top-right and bottom-right
        // corners.
        float centerX = y.getX();
        float centerY = y.getY();
        float leftX = z.getX();
        float leftY = z.getY();
        float toRightX = x.getX();
        float toRightY = x.getY();
        float toLeftX = t.getX();
        float toLeftY = t.getY();
        // Both branches return points in the order top-left, bottom-left, top-right, bottom-right,
        // each moved one pixel on each axis; which signs apply depends on whether the bottom-right
        // hit lies left of the image's horizontal middle.
        return centerX < width / 2.0f ? new ResultPoint[]{new ResultPoint(toLeftX - 1.0f, toLeftY + 1.0f), new ResultPoint(leftX + 1.0f, leftY + 1.0f), new ResultPoint(toRightX - 1.0f, toRightY - 1.0f), new ResultPoint(centerX + 1.0f, centerY - 1.0f)} : new ResultPoint[]{new ResultPoint(toLeftX + 1.0f, toLeftY + 1.0f), new ResultPoint(leftX + 1.0f, leftY - 1.0f), new ResultPoint(toRightX - 1.0f, toRightY + 1.0f), new ResultPoint(centerX - 1.0f, centerY - 1.0f)};
    }

    /**
     * Steps from start toward end in round(distance) unit steps and returns the first black pixel,
     * or null. The end point itself is never sampled. For start (10, 7) and end (13, 10), the
     * distance 4.24 rounds to 4, so dx and dy are both 0.75.
     */
    private ResultPoint sampleLine(float startX, float startY, float endX, float endY) {
        int i;
        float diffX = startX - endX;
        float diffY = startY - endY;
        // A zero length leaves the loop empty, so the non-finite steps from dividing by zero are
        // never used.
        int length = MathUtils.round((float) Math.sqrt((diffY * diffY) + (diffX * diffX)));
        float dx = ((endX - startX) / ((float) length));
        float dy = ((endY - startY) / ((float) length));
        for (i = 0; i < length; i++) {
            int x = MathUtils.round((((float) i) * dx) + startX);
            int y = MathUtils.round((((float) i) * dy) + startY);
            if (this.image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * Scans the inclusive range start..end along row fixed when isFixedRow is true, or along
     * column fixed otherwise, and stops at the first black pixel; a range with start past end
     * returns false.
     */
    private boolean hasBlackInRange(int initStart, int initEnd, int fixed, boolean isFixedRow) {
        int i;
        if (isFixedRow) {
            for (i = initStart; i <= initEnd; i++) {
                if (this.image.get(i, fixed)) {
                    return true;
                }
            }
        } else {
            for (i = initStart; i <= initEnd; i++) {
                if (this.image.get(fixed, i)) {
                    return true;
                }
            }
        }
        return false;
    }
}
