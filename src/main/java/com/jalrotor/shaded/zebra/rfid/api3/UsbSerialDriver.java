/*
 * Interface returning a UsbDevice and the list of its UsbSerialPort objects.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    public UsbDevice getDevice();

    public List<UsbSerialPort> getPorts();

}
