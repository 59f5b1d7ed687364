/*
 * Each round sends every queued write, then reads for up to 50 ms from the USB port, or from the
 * IPort if none is set, and hands the bytes to onNewData; an I/O or remote error ends the loop
 * through onRunError.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the USB serial library's I/O manager: not the library; see README. Run on a thread,
 * it writes what writeAsync queued and hands what the port (a USB port or the serial service's)
 * reads to the listener.
 */
public class SerialInputOutputManager implements Runnable {
    private final Listener listener;
    private final IPort iPort;
    private UsbSerialPort usbSerialPort;
    private final LinkedBlockingQueue<byte[]> writes = new LinkedBlockingQueue<>();
    private volatile boolean running = true;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    public SerialInputOutputManager(Context context, UsbSerialPort port, Listener listener) {
        this.usbSerialPort = port;
        this.iPort = null;
        this.listener = listener;
    }

    public SerialInputOutputManager(Context context, IPort port, Listener listener) {
        this.iPort = port;
        this.listener = listener;
    }

    public void setUsbSerialPort(UsbSerialPort port) {
        usbSerialPort = port;
    }

    public void writeAsync(byte[] data) {
        writes.add(data);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                for (byte[] data; (data = writes.poll()) != null; ) {
                    if (usbSerialPort != null)
                        usbSerialPort.write(data, 200);
                    else
                        iPort.writeData(data);
                }
                int length = usbSerialPort != null ? usbSerialPort.read(buffer, 50) : iPort.readData(buffer, 50);
                if (length > 0) {
                    byte[] data = new byte[length];
                    System.arraycopy(buffer, 0, data, 0, length);
                    listener.onNewData(data);
                }
            }
        } catch (IOException | RemoteException e) {
            listener.onRunError(e);
        }
    }
}
