package com.zebra.rfid.api3;

/**
 * The sled's binary protocol revision, carried in the high bits of every packet type: the sled's
 * greeting, an ASCII log packet, arrives as type 0x0810, and log packets are BIN_PROT_REV | 0x10.
 * A frame is 0xAA 0xAB, the type and the payload length (two bytes each, high byte first), the
 * payload and two check bytes. The sled's command set is not in the tree: the commands below,
 * with their check bytes left 0, are this project's own, shared with NgeSledStandIn.
 * INVENTORY_START and INVENTORY_STOP carry no payload: the sled reports each tag in a tag report
 * (type 5) and answers the stop with the operation's summary (0x291). ACCESS carries an access as
 * the ASCII back end's access command line (a sequence's operations joined by " ; "), run on the
 * tags that the select records set last choose. For each such tag the sled sends its tag report,
 * then an access info packet (0x30c) for each operation: the operation's index from 1, then 0 and,
 * for a read, the bytes read, or 1, 0 and the tag's error code (3 memory overrun, 4 memory
 * locked). The summary, counting the tags, ends it. ASCII_LINE carries one line of the ASCII
 * protocol in its ASCII bytes: a command to the sled, or a line of its answer, which QueuingPackets
 * keeps in its command queue.
 */
public class Packets {
    public static final int BIN_PROT_REV = 0x0800;
    static final int INVENTORY_START = BIN_PROT_REV | 0x201;
    static final int INVENTORY_STOP = BIN_PROT_REV | 0x202;
    static final int ACCESS = BIN_PROT_REV | 0x203;
    static final int ASCII_LINE = BIN_PROT_REV | 0x204;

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
