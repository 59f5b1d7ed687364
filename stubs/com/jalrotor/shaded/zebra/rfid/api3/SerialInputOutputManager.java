package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Stand-in for the I/O manager of the USB-serial library: not the real library; see README. Run on
 * its own thread, it writes the queued data and hands each read from the port to the listener
 * until stopped or the port fails.
 */
public class SerialInputOutputManager implements Runnable {
    private final UsbSerialPort port;
    private final Listener listener;
    private final java.util.concurrent.BlockingQueue<byte[]> pending = new java.util.concurrent.LinkedBlockingQueue<>();
    private volatile boolean running = true;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    /** Queues data that the running manager writes to the port. */
    public void writeAsync(byte[] data) {
        pending.add(data);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                for (byte[] data = pending.poll(); data != null; data = pending.poll()) {
                    port.write(data, 200);
                }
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
