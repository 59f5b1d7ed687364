/*
 * Claims the first interface with a bulk-in and a bulk-out endpoint and transfers over it; a
 * failed read counts as zero bytes, and a failed write throws.
 */
package com.zebra.rfid.api3;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * Stand-in for the USB serial library's port: not the library; see README. It moves bytes over the
 * device's first interface that has a bulk endpoint each way.
 */
public class UsbSerialPort {
    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbEndpoint in;
    private UsbEndpoint out;

    UsbSerialPort(UsbDevice device) {
        this.device = device;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint bulkIn = null;
            UsbEndpoint bulkOut = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
                    bulkIn = endpoint;
                else
                    bulkOut = endpoint;
            }
            if (bulkIn != null && bulkOut != null && connection.claimInterface(usbInterface, true)) {
                in = bulkIn;
                out = bulkOut;
            }
        }
        if (out == null)
            throw new IOException("no bulk interface");
        this.connection = connection;
    }

    public int write(byte[] data, int timeout) throws IOException {
        if (connection == null)
            throw new IOException("port closed");
        int length = connection.bulkTransfer(out, data, data.length, timeout);
        if (length < 0)
            throw new IOException("write failed");
        return length;
    }

    public int read(byte[] data, int timeout) throws IOException {
        if (connection == null)
            throw new IOException("port closed");
        return Math.max(0, connection.bulkTransfer(in, data, data.length, timeout));
    }

    /**
     * Closing a port that is not open does nothing in this stub, whereas the library throws.
     */
    public void close() throws IOException {
        if (connection != null)
            connection.close();
        connection = null;
    }
}
