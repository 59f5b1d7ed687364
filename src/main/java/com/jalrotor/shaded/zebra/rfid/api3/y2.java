package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native temperature alarm: source, raw source code, level, raw level code and temperature.
 */
class y2 {
    TEMPERATURE_SOURCE b;
    int c;
    ALARM_LEVEL d;
    int e;
    short f;
}
