/*
 * Sorts Candidate objects by the score CandidateScorer gives each one against a fixed reference
 * candidate, with the highest score first.
 */
package com.fenterex;

import java.util.Comparator;

// orders candidates by descending score relative to the reference candidate
final class CandidateComparator implements Comparator {
   final CandidateScorer scorer;
   final Candidate candidate;

   @Override
   public final int compare(Object first, Object second) {
      Candidate firstCandidate = (Candidate)first;
      Candidate secondCandidate = (Candidate)second;
      float firstScore = this.scorer.score(firstCandidate, this.candidate);
      // The second score goes first in Float.compare, which reverses the natural order so higher
      // scores sort earlier; both are rescored on every comparison.
      return Float.compare(this.scorer.score(secondCandidate, this.candidate), firstScore);
   }

   CandidateComparator(CandidateScorer scorer, Candidate candidate) {
      this.scorer = scorer;
      this.candidate = candidate;
   }
}
