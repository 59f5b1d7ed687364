package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the RE40 sled on its serial port: not the real sled; see README. It speaks the
 * sled's binary framing (as QueuingPackets reads it, with the commands of Packets): the inventory
 * start command has it report each tag it was given in a tag packet, the stop command the
 * operation's summary; an access runs on its tags as the ASCII reader's would, and an ASCII
 * command line is answered as the ASCII reader answers it, each line of the answer in a frame.
 */
public class NgeSledStandIn extends AsciiReaderStandIn implements IPort {
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    public NgeSledStandIn() {
        super("RE40");
        connected = true;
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
        String text = new String(buffer, 6, (buffer[4] & 0xFF) << 8 | (buffer[5] & 0xFF), StandardCharsets.US_ASCII);
        if (type == Packets.INVENTORY_START)
            startInventory();
        else if (type == Packets.INVENTORY_STOP)
            frames.add(summary(tags.size()));
        else if (type == Packets.ACCESS)
            access(text);
        else if (type == Packets.ASCII_LINE) {
            try {
                WriteData(text);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * A line of an ASCII answer goes out in a frame of its own.
     */
    @Override
    public void send(String line) {
        frames.add(Packets.frame(Packets.ASCII_LINE, line.getBytes(StandardCharsets.US_ASCII)));
    }

    @Override
    public void closePort() {
    }

    @Override
    public void closeFileDesc() {
    }

    private void startInventory() {
        int antenna = 1;
        for (String epc : tags.keySet())
            frames.add(report(epc, antenna++));
    }

    /**
     * A tag packet: EPC, then antenna, peak RSSI, seen count and PC attributes.
     */
    private byte[] report(String epc, int antenna) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0x8D);
        hex(payload, epc(epc));
        int count = Integer.parseInt(bank(epc, "seencount"));
        int pc = Integer.parseInt(pc(epc), 16);
        payload.write(new byte[]{(byte) 0x81, 0, (byte) antenna, (byte) 0x86, Byte.parseByte(bank(epc, "rssi")), (byte) 0x88,
                (byte) (count >> 8), (byte) count, (byte) 0x8C, (byte) (pc >> 8), (byte) pc}, 0, 11);
        return Packets.frame(Packets.BIN_PROT_REV | 5, payload.toByteArray());
    }

    private static void hex(ByteArrayOutputStream out, String hex) {
        for (int i = 0; i + 1 < hex.length(); i += 2)
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
    }

    /**
     * Runs the access on each selected tag: its tag packet, then an access info packet for each
     * operation (its index, then 0 and what a read read, or 1, 0 and the tag's error code), then
     * the summary.
     */
    private void access(String line) {
        String[] operations = line.split(" ; ");
        int count = 0;
        for (String epc : new ArrayList<>(tags.keySet())) {
            if (!selected(epc))
                continue;
            frames.add(report(epc, ++count));
            for (int i = 0; i < operations.length; i++) {
                String[] result = operate(epc, operations[i]).split(",", -1);
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                payload.write(i + 1);
                if (result[0].isEmpty()) {
                    payload.write(0);
                    if (operations[i].startsWith("read"))
                        hex(payload, result[1]);
                } else {
                    payload.write(new byte[]{1, 0, (byte) (result[0].contains("Locked") ? 4 : result[0].contains("Overrun") ? 3 : 0)}, 0, 3);
                }
                frames.add(Packets.frame(Packets.BIN_PROT_REV | 0x30c, payload.toByteArray()));
            }
        }
        frames.add(summary(count));
    }

    /**
     * The operation's summary: time, tag count and rounds.
     */
    private static byte[] summary(int tags) {
        byte[] summary = new byte[16];
        summary[11] = (byte) tags;
        summary[13] = 1;
        return Packets.frame(Packets.BIN_PROT_REV | 0x291, summary);
    }
}
