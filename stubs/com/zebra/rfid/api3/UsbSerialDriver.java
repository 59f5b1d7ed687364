package com.zebra.rfid.api3;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Stand-in for the USB serial library's driver type: not the library; see README. Pairs a USB
 * device with the serial ports it offers.
 */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
