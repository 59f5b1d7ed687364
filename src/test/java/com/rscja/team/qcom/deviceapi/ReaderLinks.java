package com.rscja.team.qcom.deviceapi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/** Puts the driver stand-in's UHF module at the far end of a network or USB link. */
final class ReaderLinks {
    private ReaderLinks() {
    }

    /** Reads one protocol frame (its length is in bytes 2-3). */
    static byte[] frame(DataInputStream in) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        byte[] frame = Arrays.copyOf(head, (head[2] & 0xFF) << 8 | (head[3] & 0xFF));
        in.readFully(frame, 4, frame.length - 4);
        return frame;
    }

    /** A reader on this machine's loopback; returns its port. */
    static int networkReader(DeviceAPI.UhfModule module) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    out.write(module.answer(frame(in)));
                }
            }
        });
        return server.getLocalPort();
    }

    /** A USB device with one interface of a bulk IN and a bulk OUT endpoint, attached and permitted. */
    static UsbDevice usbReader(Context context) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "reader", 0xFF, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 100);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "maker", "reader", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /**
     * Answers what the reader writes on the opened connection. The shadow's pipe wakes a blocked
     * reader once a second only, so the device looks for data without blocking.
     */
    static void serveUsb(UsbDeviceConnection connection, DeviceAPI.UhfModule module) {
        InputStream out = shadowOf(connection).getOutgoingDataStream();
        daemon(() -> {
            DataInputStream in = new DataInputStream(out);
            while (true) {
                if (out.available() < 4) {
                    Thread.sleep(1);
                    continue;
                }
                shadowOf(connection).writeIncomingData(module.answer(frame(in)));
            }
        });
    }

    interface Loop {
        void run() throws Exception;
    }

    static void daemon(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception ignored) {
                // the link closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
