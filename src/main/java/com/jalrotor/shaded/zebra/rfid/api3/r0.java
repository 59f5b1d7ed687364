package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of a kill: the kill password.
 */
class r0 {
    long a;
}
