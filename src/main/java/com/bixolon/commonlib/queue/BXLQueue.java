package com.bixolon.commonlib.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The data a session received, in the order it came, for the server to take.
 */
public class BXLQueue {
    private final ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();

    public void add(byte[] data) {
        queue.add(data);
    }

    /** The oldest data not yet taken, or null. */
    public byte[] poll() {
        return queue.poll();
    }
}
