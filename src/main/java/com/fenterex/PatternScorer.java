/*
 * Gives subclasses fixed-size scratch arrays: four bucket counts, eight pattern counts, and
 * four-entry weights, scores and two index arrays. Static helpers nudge a count up or down by
 * score, match counts against patterns, and check a four-element ratio. The getters return the
 * arrays themselves, so changes made by a subclass persist across calls.
 */
package com.fenterex;

public abstract class PatternScorer extends OneDimensionalReader {

  private final int[] bucketCounts = new int[4];
  private final int[] patternCounts = new int[8];

  private final float[] weights = new float[4];
  private final float[] scores = new float[4];
  private final int[] indexA = new int[patternCounts.length / 2];
  private final int[] indexB = new int[patternCounts.length / 2];

  protected PatternScorer() {
  }
  
  /**
   * Increments the count whose score is highest among the first counts.length scores; ties keep
   * the lowest index.
   */
  protected static void incrementBestIndex(int[] counts, float[] scores) {
    float bestScore = scores[0];
    int bestIdx = 0;
    for (int i = 1; i < counts.length; i++) {
      if (scores[i] > bestScore) {
        bestScore = scores[i];
        bestIdx = i;
      }
    }
    counts[bestIdx]++;
  }

  /**
   * Returns the first pattern whose variance, computed with 0.45 as the third argument, is below
   * 0.2, so an earlier close match wins over a later, closer one. Throws the shared
   * StacklessSignal if no pattern qualifies.
   */
  protected static int findMatchingIndex(int[] counts, int[][] patterns) throws StacklessSignal {
    for (int x = 0; x < patterns.length; x++) {
      float variance = patternMatchVariance(counts, patterns[x], 0.45f);
      if (variance < 0.2f) {
        return x;
      }
    }
    throw StacklessSignal.getInstance();
  }

  /**
   * Decrements the count with the lowest score; ties keep the lowest index.
   */
  protected static void decrementWorstIndex(int[] counts, float[] scores) {
    float worstScore = scores[0];
    int worstIdx = 0;
    for (int i = 1; i < counts.length; i++) {
      if (scores[i] < worstScore) {
        worstScore = scores[i];
        worstIdx = i;
      }
    }
    counts[worstIdx]--;
  }

  protected static boolean isPlausibleRatio(int[] elements) {
    int total = elements[0] + elements[1];
    // For {5,5,1,1} the ratio is 10/12 = 0.833, which is inside the range, and max 5 is below 10
    // times min 1, so the result is true; {5,5,2,2} gives 10/14 = 0.714 and fails.
    float bletchRatio = total / (float) (total + elements[2] + elements[3]);
   
    if (bletchRatio >= 0.7916667f && bletchRatio <= 0.89285713f) {
      int max = Integer.MIN_VALUE;
      int min = Integer.MAX_VALUE;
      for (int e : elements) {
        if (e > max) {
          max = e;
        }
        if (e < min) {
          min = e;
        }
      }
      return max < 10 * min;
    }
    return false;
  }

  protected final float[] getScores() {
    return scores;
  }
 
  protected final float[] getWeights() {
    return weights;
  }

  protected final int[] getIndexA() {
    return indexA;
  }

  protected final int[] getIndexB() {
    return indexB;
  }

  protected final int[] getPatternCounts() {
    return patternCounts;
  }

  protected final int[] getBucketCounts() {
    return bucketCounts;
  }

}
