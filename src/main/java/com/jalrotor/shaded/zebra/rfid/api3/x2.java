package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native tag storage settings: ID length, tag count, memory bank byte count, field mask, access reports and discard on stop.
 */
class x2 {
    int a;
    int b;
    int c;
    short d;
    boolean e;
    boolean f;
}
