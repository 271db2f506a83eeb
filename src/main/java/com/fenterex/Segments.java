/*
 * Pairs a BitMatrix with a list of ResultPoint arrays; the list passed in is stored and returned
 * as-is, so later changes by either side are shared.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.List;

public final class Segments {
   private final BitMatrix source;
   private final List<ResultPoint[]> segments;

   public Segments(BitMatrix source, ArrayList segments) {
      this.source = source;
      this.segments = segments;
   }

   public final List<ResultPoint[]> getSegments() {
      return this.segments;
   }

   public final BitMatrix getSource() {
      return this.source;
   }
}
