/*
 * Record built on Segment, passing a fixed 1, the day of year and a start time, and adding its own
 * size and start and end time fields set after construction. setSize and setStartTimeSeconds pass
 * their argument through NumberConversions.toIntChecked.
 */
package com.fenterex;

public final class TimeBoundRecord extends Segment {
    private int size;
    private long startTime;
    private long endTime;

    public TimeBoundRecord(int dayOfYear, long startTime1) {
        super(1, dayOfYear, startTime1);
    }

    public final int getSize() {
        return size;
    }

    public final void setStartTimeSeconds(long startTimeSeconds) {
        // 返回值未被使用
        NumberConversions.toIntChecked(startTimeSeconds);
    }

    public final void setSize(long value) {
        // size is stored as an int after the checked conversion.
        size = NumberConversions.toIntChecked(value);
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long time) {
        endTime = time;
    }

}
