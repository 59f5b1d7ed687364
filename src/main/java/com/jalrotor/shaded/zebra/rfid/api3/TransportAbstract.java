package com.jalrotor.shaded.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * Abstract transport to a reader covering connect, disconnect, writes, LED blinking, device
 * listing and the incoming data queue.
 */
abstract class TransportAbstract {
    // connects to the given reader
    public abstract boolean Connect(String hostname);

    // disconnects from the reader
    public abstract void Disconnect();

    /**
     * Both transports shown here return false.
     */
    public abstract boolean isConnected();

    // sends a message to the reader
    public abstract void WriteData(String message) throws IOException;

    public abstract void LedBlink();

    public abstract void switchMode();

    // turns the LED blinking on or off
    public abstract void SetLedBlinkEnable(boolean isLedBlinkEnabled);

    // sets the queue that receives data from the reader
    public abstract void SetQueue(BlockingQueue<String> queue);

    // lists the available devices
    public abstract ArrayList<String> GetAvailableReaders();

}
