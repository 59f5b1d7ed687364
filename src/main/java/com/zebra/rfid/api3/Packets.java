package com.zebra.rfid.api3;

/**
 * The sled's binary protocol revision, carried in the high bits of every packet type: the sled's
 * greeting, an ASCII log packet, arrives as type 0x0810, and log packets are BIN_PROT_REV | 0x10.
 * A frame is 0xAA 0xAB, the type and the payload length (two bytes each, high byte first), the
 * payload and two check bytes. The sled's command set is not in the tree: the two commands below,
 * with no payload and their check bytes left 0, are this project's own, shared with NgeSledStandIn.
 */
public class Packets {
    public static final int BIN_PROT_REV = 0x0800;
    static final int INVENTORY_START = BIN_PROT_REV | 0x201;
    static final int INVENTORY_STOP = BIN_PROT_REV | 0x202;

    static byte[] frame(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 8];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAB;
        frame[2] = (byte) (type >> 8);
        frame[3] = (byte) type;
        frame[4] = (byte) (payload.length >> 8);
        frame[5] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        return frame;
    }
}
