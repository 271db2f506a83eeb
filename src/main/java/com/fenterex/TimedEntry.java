/*
 * Two constructors feed ScheduleSlot: one puts 0 before hour and minute, the other puts time after
 * them.
 */
package com.fenterex;

public class TimedEntry extends ScheduleSlot {
    public TimedEntry(int hour, int minute) {
        super(0, hour, minute);
    }

    public TimedEntry(int hour, int minute, long time) {
        super(hour, minute, time);
    }
}
