/*
 * A Segment subtype that passes two ints and a time value straight through.
 */
package com.fenterex;

public final class TimedCounter extends Segment {
   public TimedCounter(int first, int second, long time) {
      super(first, second, time);
   }
}
