package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native tag event report settings: when new, invisible and moved tags are reported, and the timeouts.
 */
class u2 {
    v2 a;
    short b;
    v2 c;
    short d;
    v2 e;
    short f;
}
