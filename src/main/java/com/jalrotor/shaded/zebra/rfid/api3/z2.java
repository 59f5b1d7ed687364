package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A native table of short values: its count and values.
 */
class z2 {
    short a;
    short[] b;
}
