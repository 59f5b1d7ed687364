package com.zebra.rfid.api3;

/**
 * The sled's binary protocol revision, carried in the high bits of every packet type: the sled's
 * greeting, an ASCII log packet, arrives as type 0x0810, and log packets are BIN_PROT_REV | 0x10.
 */
public class Packets {
    public static final int BIN_PROT_REV = 0x0800;
}
