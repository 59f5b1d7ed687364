package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native inventory pre-filter: its state-unaware action block and tag pattern.
 */
class g1 {
    o2 a;
    TagPatternBase b;
}
