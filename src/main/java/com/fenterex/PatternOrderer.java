package com.fenterex;

/**
 * <p>Swaps the first and third of the given points.</p>
 */
final class PatternOrderer {
    private final boolean enabled;

    PatternOrderer() {
        enabled = true;
    }

    /**
     * @param patterns array of points to reorder; ignored when shorter than three
     */
    public void reorderFinderPatterns(ResultPoint[] patterns) {
        if (!enabled) {
            return;
        }
        if (patterns == null) {
            return;
        }
        if (patterns.length < 3) {
            return;
        }
        ResultPoint temp;
        temp = patterns[0];
        patterns[0] = patterns[2];
        patterns[2] = temp;
    }
}
