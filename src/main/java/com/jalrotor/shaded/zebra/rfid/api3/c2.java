package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Getter names do not follow field names: a() returns c, b() returns a, and c() returns b.
 */
class c2 {
    private short a;
    private short b;
    private MATCH_RANGE c;

    public c2() {
    }

    public MATCH_RANGE a() {
        return c;
    }

    public short b() {
        return a;
    }

    public short c() {
        return b;
    }

}
