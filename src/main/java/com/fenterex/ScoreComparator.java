/*
 * Sorts sizes by their ScaleStrategy score against one fixed target, in descending order.
 */
package com.fenterex;

import java.util.Comparator;

class ScoreComparator implements Comparator<Size> {

    final Size target;

    final ScaleStrategy scorer;

    ScoreComparator(ScaleStrategy scorer, Size target) {
        this.scorer = scorer;
        this.target = target;
    }

    @Override
    public int compare(final Size previewA, final Size previewB) {
        final float scoreA = this.scorer.score(previewA, this.target);
        final float scoreB = this.scorer.score(previewB, this.target);
        // The operands are swapped for descending order; for example, scoreA 0.9 and scoreB 0.5
        // give a negative result, so previewA comes first.
        return Float.compare(scoreB, scoreA);
    }
}
