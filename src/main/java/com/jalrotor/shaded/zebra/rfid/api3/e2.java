/*
 * Pairs a TimeRange with a TimeWindow in public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class e2 {
    public TimeRange a;
    public TimeWindow b;
}
