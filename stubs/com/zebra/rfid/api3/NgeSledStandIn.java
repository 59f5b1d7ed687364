package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the RE40 sled on its serial link: not the real sled; see README. It speaks the
 * sled's binary framing (as QueuingPackets reads it): startInventory reports each tag it was given
 * in a tag packet, then the operation's summary.
 */
public class NgeSledStandIn extends AsciiReaderStandIn {
    private final ConcurrentLinkedQueue<byte[]> frames = new ConcurrentLinkedQueue<>();

    public NgeSledStandIn() {
        super("RE40");
    }

    @Override
    public void Connect(String ipConnect, int port, String readerName) {
        connected = true;
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {
        byte[] frame = frames.poll();
        if (frame == null)
            return 0;
        System.arraycopy(frame, 0, readBuffer, 0, frame.length);
        return frame.length;
    }

    @Override
    public boolean writeData(byte[] buffer) {
        return connected;
    }

    /**
     * A tag packet (EPC, then antenna, peak RSSI, seen count and PC attributes) for every tag, and
     * the summary: time, tag count and rounds.
     */
    public void startInventory() {
        int antenna = 1;
        for (String epc : tags.keySet()) {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            payload.write(0x8D);
            for (int i = 0; i < 24; i += 2)
                payload.write(Integer.parseInt(epc.substring(i, i + 2), 16));
            int count = Integer.parseInt(bank(epc, "seencount"));
            int pc = Integer.parseInt(bank(epc, "pc"), 16);
            payload.write(new byte[]{(byte) 0x81, 0, (byte) antenna++, (byte) 0x86, Byte.parseByte(bank(epc, "rssi")), (byte) 0x88,
                    (byte) (count >> 8), (byte) count, (byte) 0x8C, (byte) (pc >> 8), (byte) pc}, 0, 11);
            frames.add(frame(Packets.BIN_PROT_REV | 5, payload.toByteArray()));
        }
        byte[] summary = new byte[16];
        summary[11] = (byte) tags.size();
        summary[13] = 1;
        frames.add(frame(Packets.BIN_PROT_REV | 0x291, summary));
    }

    private static byte[] frame(int type, byte[] payload) {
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
