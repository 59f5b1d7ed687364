package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * When a tag event is reported; b is the default.
 */
class v2 {
    static final v2 b = new v2();
}
