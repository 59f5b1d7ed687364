/*
 * Holds first-seen and last-seen timestamps as SYSTEMTIME objects, both created by the
 * package-private constructor, with two ways to set each: replace the object or overwrite its
 * fields.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class UTCTime {
    SYSTEMTIME firstSeenTimeStamp;
    SYSTEMTIME lastSeenTimeStamp;

    UTCTime() {
        firstSeenTimeStamp = new SYSTEMTIME();
        lastSeenTimeStamp = new SYSTEMTIME();
    }

    public SYSTEMTIME getFirstSeenTimeStamp() {
        return firstSeenTimeStamp;
    }

    public SYSTEMTIME getLastSeenTimeStamp() {
        return lastSeenTimeStamp;
    }

    /**
     * Stores the caller's object itself, so later field-wise setter calls write into that same
     * object; after passing null, the field-wise overload throws.
     */
    public void setFirstSeenTimeStamp(SYSTEMTIME utcTimeStamp) {
        this.firstSeenTimeStamp = utcTimeStamp;
    }

    /**
     * Writes into the current object in place rather than allocating one; dayofweek is the fourth
     * argument, between day and hour.
     */
    public void setFirstSeenTimeStamp(short year, short month, short day, short dayofweek, short hour, short minute, short second, short milliseconds) {
        this.firstSeenTimeStamp.Year = year;
        this.firstSeenTimeStamp.Month = month;
        this.firstSeenTimeStamp.Day = day;
        this.firstSeenTimeStamp.Hour = hour;
        this.firstSeenTimeStamp.Minute = minute;
        this.firstSeenTimeStamp.Second = second;
        this.firstSeenTimeStamp.Milliseconds = milliseconds;
        this.firstSeenTimeStamp.DayOfWeek = dayofweek;
    }

    public void setLastSeenTimeStamp(SYSTEMTIME utcTimeStamp) {
        this.lastSeenTimeStamp = utcTimeStamp;
    }

    /**
     * The same in-place rules as the first-seen overload apply here.
     */
    public void setLastSeenTimeStamp(short year, short month, short day, short dayofweek, short hour, short minute, short second, short milliseconds) {
        this.lastSeenTimeStamp.Year = year;
        this.lastSeenTimeStamp.Month = month;
        this.lastSeenTimeStamp.Day = day;
        this.lastSeenTimeStamp.Hour = hour;
        this.lastSeenTimeStamp.Minute = minute;
        this.lastSeenTimeStamp.Second = second;
        this.lastSeenTimeStamp.Milliseconds = milliseconds;
        this.lastSeenTimeStamp.DayOfWeek = dayofweek;

    }
}
