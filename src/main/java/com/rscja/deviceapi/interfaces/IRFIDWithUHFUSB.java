/*
 * Pick a UsbDevice from getUsbDeviceList and pass it to init. Beyond IUHF, the sled reads buffered
 * tags as a list and drives the scanner, LED, beeper and sleep timer. It also manages its tag
 * store through counts, a read-out and a wipe.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.List;

/** A handheld UHF sled on USB, with a barcode scanner, LED, beeper, battery and a tag store of its own. */
public interface IRFIDWithUHFUSB extends IUHF {
    boolean init(UsbDevice device, Context context);

    List<UsbDevice> getUsbDeviceList(Context context);

    List<UHFTAGInfo> readTagFromBufferList();

    String scanBarcode();

    byte[] scanBarcodeToBytes();

    int getBattery();

    boolean setBeep(boolean enable);

    boolean triggerBeep(int durationMs);

    boolean openLed();

    boolean closeLed();

    boolean blinkOfLed(int onTime, int offTime, int count);

    boolean setReaderAwaitSleepTime(int minutes);

    int getReaderAwaitSleepTime();

    int getAllTagTotalFromFlash();

    int getNewTagTotalFromFlash();

    List<UHFTAGInfo> getTagDataFromFlash();

    boolean deleteAllTagToFlash();

    void setKeyEventCallback(KeyEventCallback callback);

    /**
     * Signal values reach the callback through getLocationValue until stopLocation is called.
     */
    boolean startLocation(Context context, String label, int bank, int startAddr, IUHFLocationCallback callback);

    boolean stopLocation();
}
