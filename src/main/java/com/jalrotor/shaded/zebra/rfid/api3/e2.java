package com.jalrotor.shaded.zebra.rfid.api3;

class e2 {
    public h3 a;
    public i3 b;
}
