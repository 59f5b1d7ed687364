package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native connection information: the secure mode.
 */
class u {
    w1 a;
}
