package com.jalrotor.shaded.zebra.rfid.api3;

class e0 {
    private int a;
    private int b;
    private boolean c;

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }

    public boolean c() {
        return c;
    }
}
