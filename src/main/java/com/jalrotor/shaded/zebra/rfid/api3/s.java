package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of a block permalock: bank, read lock, offset, count, password, mask and mask length.
 */
class s {
    MEMORY_BANK a;
    boolean b;
    short c;
    short d;
    long e;
    byte[] f;
    short g;
}
