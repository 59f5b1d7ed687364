package com.jalrotor.shaded.zebra.commoniolib;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Interface for a single serial device accessed over Usb
 */
public interface UsbSerialDriver {

    /**
     * Returns the raw {@link UsbDevice} backing this driver
     *
     * @return the device
     */
    public UsbDevice getDevice();

    /**
     * Returns all available ports.
     *
     * @return the ports.
     */
    public List<UsbSerialPort> getPorts();
}
