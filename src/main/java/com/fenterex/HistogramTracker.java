/*
 * Holds fixed-size working arrays that subclasses read and write through getters, which return the
 * arrays themselves so they can be reused without new allocations. There are int bins of length 4
 * and 8, two hit arrays of length 4 and two float arrays of length 4. Static helpers step a count
 * up at the index of the largest weight or down at the smallest, and test whether a four-count
 * histogram passes a ratio-and-spread check.
 */
package com.fenterex;

/**
 * 持有可复用的计数与权重数组，并提供计数调整和比例校验例程的基类。
 */
public abstract class HistogramTracker extends TrackerBase {

    private final int[] bins4   = new int[4];
    private final int[] bins8   = new int[8];
    /**
     * This is half of bins8, so each hit array has 4 slots.
     */
    private final int[] hitsA   = new int[bins8.length / 2];
    private final int[] hitsB   = new int[bins8.length / 2];

    private final float[] scores4  = new float[4];
    private final float[] weights4 = new float[4];

    protected HistogramTracker() {
    }

    protected final int[] getHitsA()   { return hitsA; }
    protected final float[] getScores()  { return scores4; }
    protected final float[] getWeights() { return weights4; }
    protected final int[] getBins4()   { return bins4; }
    protected final int[] getBins8()   { return bins8; }
    protected final int[] getHitsB()   { return hitsB; }

    /** 将权重最大处（取首个）对应的计数加一。 */
    protected static void incrementBest(final int[] counts, final float[] weights) {
        float maxVal = weights[0];
        int index = 0;

        // The loop is bounded by counts.length, so weights must be at least that long. The strict
        // > keeps the first of equal maxima: weights {1, 3, 3, 2} increments counts[1].
        for (int n = 1; n < counts.length; n++) {
            if (weights[n] > maxVal) {
                maxVal = weights[n];
                index = n;
            }
        }
        ++counts[index];
    }

    /** 将权重最小处（取首个）对应的计数减一。 */
    protected static void decrementWorst(final int[] counts, final float[] weights) {
        float minVal = weights[0];
        int index = 0;

        // The strict < keeps the first of equal minima: weights {2, 1, 1, 4} decrements counts[1].
        for (int n = 1; n < counts.length; n++) {
            if (weights[n] < minVal) {
                minVal = weights[n];
                index = n;
            }
        }
        --counts[index];
    }

    /**
     * 前两项之和占四项总和的比例在 [kk, k1] 之内，且最大值小于最小值的十倍时返回 true。
     */
    protected static boolean isValid(final int[] counts) {
        final int sumA = counts[0] + counts[1];
        final int sumB = counts[2] + counts[3];
        final float sumAB = sumA + sumB;
        // Only the first four entries make up the ratio. All-zero counts give 0/0 = NaN, both
        // bound checks fail, and the method returns false.
        final float uniformity = sumA / sumAB;

        final float kk = 0.7916667f;
        final float k1 = 0.89285713f;
        // Example: counts {10, 10, 2, 2} give 20/24 ≈ 0.833, which is in range. The max of 10 is
        // below 2 × 10 = 20, so the result is true.
        if (uniformity >= kk && uniformity <= k1) {
            int maxVal = Integer.MIN_VALUE;
            int minVal = Integer.MAX_VALUE;
            for (int count : counts) {
                if (count > maxVal) {
                    maxVal = count;
                }
                if (count < minVal) {
                    minVal = count;
                }
            }
            // A minimum of 0 makes the bound 0, so any non-negative maximum fails.
            return (maxVal < minVal * 10);
        }
        return false;
    }
}
