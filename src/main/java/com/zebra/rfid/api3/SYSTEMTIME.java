package com.zebra.rfid.api3;

/**
 * A calendar time as the reader gives it.
 */
public class SYSTEMTIME {
    short wYear;
    short wMonth;
    short wDayOfWeek;
    short wDay;
    short wHour;
    short wMinute;
    short wSecond;
    short wMilliseconds;
}
