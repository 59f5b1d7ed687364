package com.zebra.rfid.api3;

/**
 * The reader's GPO ports.
 */
public class GPOs {
    GPOs(int readerHandle, int nPorts) {
    }
}
