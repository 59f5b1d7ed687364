package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A calendar time split into its fields; a time whose year, month or day is 0 counts as unset.
 */
public class SYSTEMTIME {
    public short Year;
    public short Month;
    public short Day;
    public short DayOfWeek;
    public short Hour;
    public short Minute;
    public short Second;
    public short Milliseconds;

    public SYSTEMTIME() {
    }

    public SYSTEMTIME(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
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
