package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native RF mode tables: their count and the tables.
 */
class x1 {
    short a;
    g3[] b;
}
