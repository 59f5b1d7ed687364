package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native reader id: its type, raw type code and text.
 */
class q1 {
    READER_ID_TYPE a;
    int b;
    String c;
}
