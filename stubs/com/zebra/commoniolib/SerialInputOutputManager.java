package com.zebra.commoniolib;

import java.util.Arrays;

/**
 * Stand-in for the I/O manager of the USB-serial library: not the real library; see README. Run on
 * its own thread, it hands each read from the port to the listener until stopped or the port fails.
 */
public class SerialInputOutputManager implements Runnable {
    private final UsbSerialPort port;
    private final Listener listener;
    private volatile boolean running = true;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                int length = port.read(buffer, 50);
                if (length > 0)
                    listener.onNewData(Arrays.copyOf(buffer, length));
                else
                    Thread.sleep(5);
            }
        } catch (Exception e) {
            if (running)
                listener.onRunError(e);
        }
    }
}
