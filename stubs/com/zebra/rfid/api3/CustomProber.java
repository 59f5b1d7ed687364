package com.zebra.rfid.api3;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the USB serial library's prober: not the library; see README. Any device with
 * interfaces gets a driver with one port.
 */
public class CustomProber {
    private static final CustomProber prober = new CustomProber();

    public static CustomProber getCustomProber() {
        return prober;
    }

    public UsbSerialDriver probeDevice(final UsbDevice device) {
        if (device.getInterfaceCount() == 0)
            return null;
        final List<UsbSerialPort> ports = Collections.singletonList(new UsbSerialPort(device));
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
