package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native data of a write to a tag field: the bytes and their count.
 */
class l3 {
    byte[] a;
    short b;
}
