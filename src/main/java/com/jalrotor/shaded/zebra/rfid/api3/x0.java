package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native parameters of an NXP change config: the access password and the config word.
 */
class x0 {
    long a;
    short b;
}
