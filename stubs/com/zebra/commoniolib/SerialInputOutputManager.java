package com.zebra.commoniolib;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the USB-serial library's I/O manager: not the library; see README. Run on a
 * thread, it hands what the port reads to the listener until it is stopped or the port fails.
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
                int length = port.read(buffer, 200);
                if (length > 0)
                    listener.onNewData(Arrays.copyOf(buffer, length));
            }
        } catch (IOException e) {
            if (running)
                listener.onRunError(e);
        }
    }
}
