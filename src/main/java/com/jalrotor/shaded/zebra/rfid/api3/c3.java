package com.jalrotor.shaded.zebra.rfid.api3;

class c3 {
    private short b;
    private v2 a;
    private short f;
    private v2 e;
    private short d;
    private v2 c;

    /**
     * All three v2 fields start as v2.b and all shorts start at 0. Getter names do not follow
     * field names.
     */
    public c3() {
        a = v2.b;
        b = 0;
        c = a;
        d = 0;
        e = c;
        f = 0;
    }

    public short a() {
        return b;
    }

    public v2 b() {
        return a;
    }

    public v2 c() {
        return e;
    }

    public v2 d() {
        return c;
    }

    public short e() {
        return f;
    }

    public short f() {
        return d;
    }
}
