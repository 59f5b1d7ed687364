/*
 * init with a Context and free bracket the use of the reader. connect by address, with or without
 * a status callback, and disconnect manage the link. Device discovery runs from startScanBTDevices
 * to stopScanBTDevices, and each device found goes to the ScanBTCallback. Connection changes reach
 * the ConnectionStatusCallback and key presses the KeyEventCallback.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.deviceapi.BluetoothReader;

import java.util.HashMap;

/** A reader on Bluetooth LE: barcode scanner, beeper, LED and battery. */
public interface IBluetoothReader {
    boolean init(Context context);

    boolean free();

    void connect(String address);

    void connect(String address, ConnectionStatusCallback<Object> callback);

    void disconnect();

    ConnectionStatus getConnectStatus();

    void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback);

    void setKeyEventCallback(KeyEventCallback callback);

    void setOnDataChangeListener(BluetoothReader.OnDataChangeListener listener);

    void startScanBTDevices(ScanBTCallback callback);

    void stopScanBTDevices();

    boolean sendData(byte[] data);

    HashMap<String, String> getBluetoothVersion();

    String getBleHardwareVersion();

    boolean setRemoteBluetoothName(String name);

    String getSTM32Version();

    /**
     * Barcode results come as text here or as raw bytes from scanBarcodeToBytes, which leaves
     * decoding to the caller.
     */
    String scanBarcode();

    byte[] scanBarcodeToBytes();

    int getBattery();

    boolean setBeep(boolean enable);

    boolean triggerBeep(int durationMs);

    boolean openLed();

    boolean closeLed();

    boolean blinkOfLed(int onTime, int offTime, int count);
}
