package com.jalrotor.shaded.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * Abstract transport to a reader covering connect, disconnect, writes, LED blinking, device
 * listing and the incoming data queue.
 */
abstract class d3 {
    // connects to the given reader
    public abstract boolean a(String hostname);

    // disconnects from the reader
    public abstract void a();

    /**
     * Both transports shown here return false.
     */
    public abstract boolean d();

    // sends a message to the reader
    public abstract void b(String message) throws IOException;

    public abstract void c();

    public abstract void e();

    // turns the LED blinking on or off
    public abstract void a(boolean isLedBlinkEnabled);

    // sets the queue that receives data from the reader
    public abstract void a(BlockingQueue<String> queue);

    // lists the available devices
    public abstract ArrayList<String> b();

}
