package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of a lock: the five privileges and the access password.
 */
class u0 {
    short[] a;
    long b;
}
