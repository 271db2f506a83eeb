/*
 * Holds a slot's start and end, narrowed through ValueCodec, with a total from which the remaining
 * amount is taken.
 */
package com.fenterex;

public class ScheduleSlot {
    private short start;
    private short end;
    private int total;

    public int getStart() {
        return this.start;
    }

    /**
     * Counts from end, not start: a total of 100 and an end of 30 give 70.
     */
    public int getRemaining() {
        return this.total - this.end;
    }

    public int getEnd() {
        return this.end;
    }

    public ScheduleSlot(int start, int end, long total) {
        this.start = ValueCodec.toShort(start);
        this.end = ValueCodec.toShort(end);
        this.total = ValueCodec.toInt(total);
    }
}
