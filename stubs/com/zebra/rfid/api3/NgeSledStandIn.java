package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the RE40 sled on its serial port: not the real sled; see README. It speaks the
 * sled's binary framing (as QueuingPackets reads it, with the commands of Packets): the inventory
 * start command has it report each tag it was given in a tag packet, the stop command the
 * operation's summary.
 */
public class NgeSledStandIn extends AsciiReaderStandIn implements IPort {
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    public NgeSledStandIn() {
        super("RE40");
    }

    /**
     * The next frame the sled sent, waiting up to 50 ms for one.
     */
    @Override
    public int readData(byte[] data, int timeout) {
        try {
            byte[] frame = frames.poll(50, TimeUnit.MILLISECONDS);
            if (frame == null)
                return 0;
            System.arraycopy(frame, 0, data, 0, frame.length);
            return frame.length;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    @Override
    public boolean writeData(byte[] buffer) {
        int type = (buffer[2] & 0xFF) << 8 | (buffer[3] & 0xFF);
        if (type == Packets.INVENTORY_START)
            startInventory();
        else if (type == Packets.INVENTORY_STOP)
            stopInventory();
        return true;
    }

    @Override
    public void closePort() {
    }

    @Override
    public void closeFileDesc() {
    }

    /**
     * A tag packet for every tag: EPC, then antenna, peak RSSI, seen count and PC attributes.
     */
    private void startInventory() {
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
            frames.add(Packets.frame(Packets.BIN_PROT_REV | 5, payload.toByteArray()));
        }
    }

    /**
     * The operation's summary: time, tag count and rounds.
     */
    private void stopInventory() {
        byte[] summary = new byte[16];
        summary[11] = (byte) tags.size();
        summary[13] = 1;
        frames.add(Packets.frame(Packets.BIN_PROT_REV | 0x291, summary));
    }
}
