/*
 * Public holder of five int fields and one long field, time, all zero until set.
 */
package com.zebra.rfid.api3;

public class PER_RADIO_STOP_s {
        public int tagCount;
        public int gpio1HoldTime;
        public int gpio2HoldTime;
        public int gpioBitMask;
        public int olioLoops;
        public long time;


}
