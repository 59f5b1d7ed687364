package com.zebra.rfid.api3;

/**
 * First and last seen time of a tag as UTC time. Ported from the relocated copy's UTCTime; the
 * setters write into the existing objects.
 */
public class UTCTime {
    SYSTEMTIME firstSeenTimeStamp = new SYSTEMTIME();
    SYSTEMTIME lastSeenTimeStamp = new SYSTEMTIME();

    UTCTime() {
    }

    void setFirstSeenTimeStamp(short year, short month, short day, short dayofweek, short hour, short minute, short second, short milliseconds) {
        set(firstSeenTimeStamp, year, month, day, dayofweek, hour, minute, second, milliseconds);
    }

    void setLastSeenTimeStamp(short year, short month, short day, short dayofweek, short hour, short minute, short second, short milliseconds) {
        set(lastSeenTimeStamp, year, month, day, dayofweek, hour, minute, second, milliseconds);
    }

    private static void set(SYSTEMTIME t, short year, short month, short day, short dayofweek, short hour, short minute, short second, short milliseconds) {
        t.Year = year;
        t.Month = month;
        t.Day = day;
        t.DayOfWeek = dayofweek;
        t.Hour = hour;
        t.Minute = minute;
        t.Second = second;
        t.Milliseconds = milliseconds;
    }
}
