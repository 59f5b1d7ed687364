package com.zebra.commoniolib;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Interface for a single serial device accessed over Usb
 */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
