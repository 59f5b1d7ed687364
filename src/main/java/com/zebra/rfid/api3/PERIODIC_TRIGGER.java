/*
 * Holds a start time and a period in milliseconds; startTime starts null.
 */
package com.zebra.rfid.api3;

class PERIODIC_TRIGGER {
    public SYSTEMTIME startTime;
    public int periodMilliseconds;
}
