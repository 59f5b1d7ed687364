package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A native table of int values: its count and values.
 */
class s1 {
    short a;
    int[] b;
}
