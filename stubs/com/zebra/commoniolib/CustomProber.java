package com.zebra.commoniolib;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the USB-serial library's prober: not the library; see README. A device gets a
 * driver with one port for each of its interfaces that has a bulk endpoint each way, in order.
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
            UsbSerialPort port = new UsbSerialPort(usbInterface);
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                if (usbInterface.getEndpoint(j).getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (usbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN)
                    port.in = usbInterface.getEndpoint(j);
                else
                    port.out = usbInterface.getEndpoint(j);
            }
            if (port.in != null && port.out != null)
                ports.add(port);
        }
        if (ports.isEmpty())
            return null;
        return new UsbSerialDriver() {
            public UsbDevice getDevice() {
                return device;
            }

            public List<UsbSerialPort> getPorts() {
                return ports;
            }
        };
    }
}
