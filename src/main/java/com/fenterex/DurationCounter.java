/*
 * Stores its value as an int and returns it through ValueCodec.toLong; setValue keeps only the low
 * 32 bits.
 */
package com.fenterex;

public class DurationCounter extends ScheduleSlot {
    private int value;

    public DurationCounter(int interval, int initKey) {
        super(2, interval, initKey);
    }

    public long getValue() {
        return ValueCodec.toLong(value);
    }

    public void setValue(long interval) {
        value = (int) interval;
    }

}
