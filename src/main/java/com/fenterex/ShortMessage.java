/*
 * A Segment whose kind is 0 unless the three-argument constructor supplies another.
 */
package com.fenterex;

public final class ShortMessage extends Segment {
   public ShortMessage(int type, int value) {
      super(0, type, value);
   }

   public ShortMessage(int kind, int type, long value) {
      super(kind, type, value);
   }
}
