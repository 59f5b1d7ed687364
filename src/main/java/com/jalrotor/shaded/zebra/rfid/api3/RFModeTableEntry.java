package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * One RF mode (link profile): its index (a), backscatter data rate (b), modulation (c), divide
 * ratio (d), forward link modulation (e), pulse-interval encoding (f), the minimum, maximum and
 * step Tari (g, h, i), spectral mask indicator (j) and EPC HAG T&amp;C conformance (k).
 */
public class RFModeTableEntry {
    long a;
    long b;
    MODULATION c;
    DIVIDE_RATIO d;
    FORWARD_LINK_MODULATION e;
    long f;
    long g;
    long h;
    long i;
    SPECTRAL_MASK_INDICATOR j;
    boolean k;
}
