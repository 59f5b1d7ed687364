/*
 * Holds the Impinj QT control word carried by QT write parameters.
 */
package com.zebra.rfid.api3;

public class IMPINJ_QT_DATA {
    public short qtControlData;
}
