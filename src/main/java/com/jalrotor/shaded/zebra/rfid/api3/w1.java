package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The secure mode of a native connection; b is the default.
 */
class w1 {
    static final w1 b = new w1();
}
