package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * One native RF mode table: its id, entry count and entries.
 */
class g3 {
    int a;
    short b;
    y1[] c;
}
