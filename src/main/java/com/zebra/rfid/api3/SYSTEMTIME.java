/*
 * Holds a calendar time in eight short fields.
 */
package com.zebra.rfid.api3;

/**
 * A calendar time as the reader gives it.
 */
public class SYSTEMTIME {
    short Year;
    short Month;
    short DayOfWeek;
    short Day;
    short Hour;
    short Minute;
    short Second;
    short Milliseconds;

    public SYSTEMTIME() {
    }

    /**
     * The parameters take day before dayOfWeek, the reverse of the field order, so callers must
     * pass them in this order.
     */
    SYSTEMTIME(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
        Year = year;
        Month = month;
        Day = day;
        DayOfWeek = dayOfWeek;
        Hour = hour;
        Minute = minute;
        Second = second;
        Milliseconds = milliseconds;
    }
}
