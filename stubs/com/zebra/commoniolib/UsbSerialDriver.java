package com.zebra.commoniolib;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Stand-in for the driver type of the USB-serial library: not the real library; see README. It
 * pairs a USB device with the serial ports it offers.
 */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
