/*
 * A fixed reader behind a USB-serial bridge, opened by init with a UsbDevice.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public interface IRFIDWithUHFUrxUsbToUart extends IUHFURx {
    boolean init(UsbDevice device, Context context);
}
