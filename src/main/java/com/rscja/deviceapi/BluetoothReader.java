package com.rscja.deviceapi;

/** A reader on Bluetooth LE (see IBluetoothReader). */
public class BluetoothReader {
    /** Handed the bytes the reader sends of its own accord, outside any command's reply. */
    public interface OnDataChangeListener {
        void receive(byte[] data);
    }
}
