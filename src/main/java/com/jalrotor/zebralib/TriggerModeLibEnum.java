/*
 * Two trigger modes, RFID or barcode, with ordinals 0 and 1.
 */
package com.jalrotor.zebralib;

public enum TriggerModeLibEnum {
    RFID_MODE,
    BARCODE_MODE
}
