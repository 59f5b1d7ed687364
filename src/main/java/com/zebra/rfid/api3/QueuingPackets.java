package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Cuts the bytes the sled sends into packets and queues them: inventory and event packets for the
 * inventory worker, command replies apart. A frame is 0xAA 0xAB, the type and the payload length
 * (two bytes each, high byte first), the payload and two check bytes.
 */
public class QueuingPackets {
    private final BlockingQueue<NGE_packet_s> inventoryQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<NGE_packet_s> commandQueue = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public synchronized void addData(byte[] data) {
        pending.write(data, 0, data.length);
        byte[] bytes = pending.toByteArray();
        int start = 0;
        while (bytes.length - start >= 6) {
            if ((bytes[start] & 0xFF) != 0xAA || (bytes[start + 1] & 0xFF) != 0xAB) {
                start++;
                continue;
            }
            int length = (bytes[start + 4] & 0xFF) << 8 | (bytes[start + 5] & 0xFF);
            if (bytes.length - start < 6 + length + 2)
                break;
            NGE_packet_s packet = new NGE_packet_s();
            packet.type = (bytes[start + 2] & 0xFF) << 8 | (bytes[start + 3] & 0xFF);
            packet.length = length;
            packet.payload = new int[length];
            for (int i = 0; i < length; i++)
                packet.payload[i] = bytes[start + 6 + i] & 0xFF;
            (isInventoryPacket(packet.type) ? inventoryQueue : commandQueue).add(packet);
            start += 6 + length + 2;
        }
        pending.reset();
        pending.write(bytes, start, bytes.length - start);
    }

    /**
     * Tag reports (types 5 to 8), the sled's events (0x300 and above), the operation summary
     * (0x291) and log packets (0x10).
     */
    private static boolean isInventoryPacket(int type) {
        int code = type & ~Packets.BIN_PROT_REV;
        return (code >= 5 && code <= 8) || code >= 0x300 || code == 0x291 || code == 0x10;
    }

    /**
     * The next inventory packet, waiting at most 50 ms; null when none came.
     */
    public NGE_packet_s getInventoryDataQueuePacket() {
        try {
            return inventoryQueue.poll(50, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The next command reply, waiting for it; null once the waiting thread is interrupted.
     */
    public NGE_packet_s takeCommandPacket() {
        try {
            return commandQueue.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    public void clearInventoryQueue() {
        inventoryQueue.clear();
    }

    public void clearCommandQueue() {
        commandQueue.clear();
    }
}
