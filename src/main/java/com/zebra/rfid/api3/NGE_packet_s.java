package com.zebra.rfid.api3;

/**
 * One packet of the sled's binary protocol: its type, payload length and payload, one unsigned
 * byte an element.
 */
public class NGE_packet_s {
    public int type;
    public int length;
    public int[] payload;
}
