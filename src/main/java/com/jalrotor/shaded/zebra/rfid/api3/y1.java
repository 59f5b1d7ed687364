package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * One native RF mode entry, with raw codes (d, f, h, m) beside the values they become (c, e, g, n).
 */
class y1 {
    long a;
    long b;
    MODULATION c;
    int d;
    DIVIDE_RATIO e;
    int f;
    FORWARD_LINK_MODULATION g;
    int h;
    long i;
    long j;
    long k;
    long l;
    int m;
    SPECTRAL_MASK_INDICATOR n;
    boolean o;
}
