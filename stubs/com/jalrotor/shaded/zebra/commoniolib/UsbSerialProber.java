package com.jalrotor.shaded.zebra.commoniolib;

import android.hardware.usb.UsbDevice;

/**
 * Stand-in for the prober of the USB-serial library: not the real library; see README. It finds
 * the driver class the probe table lists for a device's vendor and product id; the library's own
 * drivers are not here, so the default table is empty.
 */
public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(new ProbeTable());
    }

    public UsbSerialDriver probeDevice(UsbDevice device) {
        Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(device.getVendorId(), device.getProductId());
        if (driverClass == null) {
            return null;
        }
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(device);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
