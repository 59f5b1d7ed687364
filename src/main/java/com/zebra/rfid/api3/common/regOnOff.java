package com.zebra.rfid.api3.common;

/**
 * A region's transmit duty: milliseconds on, then off.
 */
public class regOnOff {
    public final int onTime;
    public final int offTime;

    public regOnOff(int onTime, int offTime) {
        this.onTime = onTime;
        this.offTime = offTime;
    }
}
