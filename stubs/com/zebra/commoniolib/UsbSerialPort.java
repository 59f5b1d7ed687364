package com.zebra.commoniolib;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * Stand-in for the USB-serial library's port: not the library; see README. It moves bytes over
 * one interface's bulk endpoints.
 */
public class UsbSerialPort {
    private final UsbInterface usbInterface;
    UsbEndpoint in;
    UsbEndpoint out;
    private UsbDeviceConnection connection;

    UsbSerialPort(UsbInterface usbInterface) {
        this.usbInterface = usbInterface;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (!connection.claimInterface(usbInterface, true))
            throw new IOException("interface not claimed");
        this.connection = connection;
    }

    public void write(byte[] data, int timeout) throws IOException {
        if (connection == null || connection.bulkTransfer(out, data, data.length, timeout) < 0)
            throw new IOException("write failed");
    }

    public int read(byte[] data, int timeout) throws IOException {
        if (connection == null)
            throw new IOException("port closed");
        return Math.max(0, connection.bulkTransfer(in, data, data.length, timeout));
    }

    public void close() throws IOException {
        if (connection != null)
            connection.close();
        connection = null;
    }
}
