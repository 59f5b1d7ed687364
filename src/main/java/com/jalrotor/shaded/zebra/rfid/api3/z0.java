package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native NXP EAS alarm: the tag ID and memory bank.
 */
class z0 {
    String a;
    short b;
}
