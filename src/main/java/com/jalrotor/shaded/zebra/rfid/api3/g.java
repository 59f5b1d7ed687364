package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The native antenna RF configuration: transmit power, receive sensitivity and transmit frequency indexes, RF mode table index, Tari, transmit and receive ports, and the antenna stop trigger.
 */
class g {
    int a;
    int b;
    int c;
    long d;
    long e;
    int f;
    int g;
    h h;
}
