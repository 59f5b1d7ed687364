/*
 * Walks each interface of the device, pairing its last bulk IN and last bulk OUT endpoint into a
 * port; a device with no such pair gives null, not a driver.
 */
package com.zebra.commoniolib;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the prober of the USB-serial library: not the real library; see README. Every
 * interface of the device with a bulk endpoint each way is one serial port, in interface order.
 */
public class CustomProber {
    private static final CustomProber prober = new CustomProber();

    public static CustomProber getCustomProber() {
        return prober;
    }

    public UsbSerialDriver probeDevice(final UsbDevice device) {
        final List<UsbSerialPort> ports = new ArrayList<>();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
                    in = endpoint;
                else
                    out = endpoint;
            }
            if (in != null && out != null)
                ports.add(new UsbSerialPort(usbInterface, in, out));
        }
        if (ports.isEmpty())
            return null;
        return new UsbSerialDriver() {
            @Override
            public UsbDevice getDevice() {
                return device;
            }

            @Override
            public List<UsbSerialPort> getPorts() {
                return ports;
            }
        };
    }
}
