package com.fenterex;

public final class TimeBoundRecord extends Segment {
    private int startTime;
    private long size;
    private long endTime;

    public TimeBoundRecord(int dayOfYear, long startTime1) {
        super(1, dayOfYear, startTime1);
    }

    public final int getSize() {
        return startTime;
    }

    public final void setStartTimeSeconds(long startTimeSeconds) {
        // 返回值未被使用
        NumberConversions.toIntChecked(startTimeSeconds);
    }

    public final void setSize(long size) {
        startTime = NumberConversions.toIntChecked(size);
    }

    public final long getStartTime() {
        return size;
    }

    public final void setStartTime(long startTime1) {
        size = startTime1;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long time0) {
        endTime = time0;
    }

}
