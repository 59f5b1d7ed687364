package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The RSSI range an access filter reports tags within: how the range matches (a), and its lower
 * (b) and upper (c) limits.
 */
class ReportInfo {
    int matchRange;
    short peakRSSILowerLimit;
    short peakRSSIUpperLimit;

    int a() {
        return matchRange;
    }

    short b() {
        return peakRSSILowerLimit;
    }

    short c() {
        return peakRSSIUpperLimit;
    }
}
