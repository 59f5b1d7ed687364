/*
 * A driver's view of one USB device and its serial ports.
 */
package com.zebra.rfid.api3;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
