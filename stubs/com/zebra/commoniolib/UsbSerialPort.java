/*
 * Read and write need open to claim the interface first; a failed read transfer gives zero bytes,
 * a failed write throws, and close drops the claim.
 */
package com.zebra.commoniolib;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * Stand-in for the port of the USB-serial library: not the real library; see README. It moves
 * bytes over the bulk endpoints of one interface of the device.
 */
public class UsbSerialPort {
    private final UsbInterface usbInterface;
    private final UsbEndpoint in;
    private final UsbEndpoint out;
    private UsbDeviceConnection connection;

    UsbSerialPort(UsbInterface usbInterface, UsbEndpoint in, UsbEndpoint out) {
        this.usbInterface = usbInterface;
        this.in = in;
        this.out = out;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (!connection.claimInterface(usbInterface, true))
            throw new IOException("interface not claimed");
        this.connection = connection;
    }

    public int write(byte[] data, int timeout) throws IOException {
        if (connection == null || connection.bulkTransfer(out, data, data.length, timeout) < 0)
            throw new IOException("write failed");
        return data.length;
    }

    public int read(byte[] data, int timeout) throws IOException {
        if (connection == null)
            throw new IOException("port closed");
        return Math.max(0, connection.bulkTransfer(in, data, data.length, timeout));
    }

    public void close() throws IOException {
        if (connection != null)
            connection.releaseInterface(usbInterface);
        connection = null;
    }
}
