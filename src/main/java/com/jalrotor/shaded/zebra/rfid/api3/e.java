/*
 * Two constants with integer codes, c at 1 and d at 0, each keeping a label that toString returns;
 * a(int) maps a code back through a static map and gives null for any other code.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

class e {
    public static final e c = new e("ANTENNA_CONNECTED", 1);
    public static final e d = new e("ANTENNA_DISCONNECTED", 0);

    public final int a;
    private final String b;

    private static TreeMap e;

    static
    {
        e = new TreeMap();
        e.put(new Integer(c.a), c);
        e.put(new Integer(d.a), d);
    }

    private e(String b, int a) {
        this.b = b;
        this.a = a;
    }

    public static e a(int i) {
        return (e) e.get(new Integer(i));
    }

    @Override
    public String toString() {
        return b;
    }
}
