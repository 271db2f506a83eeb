/*
 * Holds a start and end narrowed to short and a cost narrowed from long to int by
 * NumberConversions; getRemaining returns cost minus end, e.g. cost 10 and end 4 give 6.
 */
package com.fenterex;

public class Segment {
       private short start;
       private short end;
       private int cost;

       public Segment(int start, int end, long cost) {
           this.start = NumberConversions.toShort(start);
           this.end = NumberConversions.toShort(end);
           this.cost = NumberConversions.toIntChecked(cost);
       }

       public final int getStart() {
           return this.start;
       }

       public final int getRemaining() {
           return this.cost - this.end;
       }

       public final int getEnd() {
           return this.end;
       }
   }
