package com.zebra.rfid.api3;

import com.zebra.rfid.api3.eventHandling.Events;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The sled's side of an inventory: a thread reads what API3NgeService receives into QueuingPackets
 * for the inventory worker, and the events the worker raises wait in getEventsQueue.
 */
public class NGEApi {
    public final Events events;
    public volatile boolean mSerialHostConnected;
    public volatile boolean isTemperatureCall;
    volatile boolean oliosEnabled = true;
    private final API3NgeService service;
    private final QueuingPackets queuingPackets;
    private final BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    private Thread reader;

    public NGEApi(API3NgeService service, QueuingPackets queuingPackets, Events events) {
        this.service = service;
        this.queuingPackets = queuingPackets;
        this.events = events;
    }

    public BlockingQueue<NGEEvents> getEventsQueue() {
        return eventsQueue;
    }

    /**
     * The radio's antennas stop after the access operation that ended; the next operation turns
     * them on again.
     */
    public void DisableOlios() {
        oliosEnabled = false;
    }

    public synchronized void start() {
        mSerialHostConnected = service.isConnected();
        reader = new Thread(() -> {
            while (mSerialHostConnected) {
                byte[] data = service.serialReadData(0);
                if (data != null)
                    queuingPackets.addData(data);
                else
                    mSerialHostConnected = service.isConnected();
                if (Thread.currentThread().isInterrupted())
                    return;
            }
        }, "NGEApi");
        reader.start();
    }

    /**
     * Returns once the reader has ended: a read under way when it is interrupted can still return
     * data, and none of the next link's may go to this one's queue.
     */
    public synchronized void stop() {
        if (reader != null)
            reader.interrupt();
        service.closePort();
        try {
            if (reader != null)
                reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
