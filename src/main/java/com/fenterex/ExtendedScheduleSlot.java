/*
 * Subclass of ScheduleSlot that adds no behavior, passing start hour, minute and duration
 * unchanged.
 */
package com.fenterex;

public class ExtendedScheduleSlot extends ScheduleSlot {
    public ExtendedScheduleSlot(int startHour, int startMinute, long durationMillis) {
        super(startHour, startMinute, durationMillis);
    }
}
