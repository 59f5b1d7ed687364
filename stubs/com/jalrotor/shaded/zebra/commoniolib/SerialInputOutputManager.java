package com.jalrotor.shaded.zebra.commoniolib;

/**
 * Stand-in for the I/O manager of the USB-serial library: not the real library; see README. Run on
 * its own thread, it hands each read from the port to the listener until stopped or the port fails.
 */
public class SerialInputOutputManager implements Runnable {
    private final UsbSerialPort port;
    private final Listener listener;
    private volatile boolean running = true;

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
                if (length > 0) {
                    listener.onNewData(java.util.Arrays.copyOf(buffer, length));
                }
            }
        } catch (Exception e) {
            if (running) {
                listener.onRunError(e);
            }
        }
    }

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }
}
