/*
 * QT write request: access password, persist flag and the control data.
 */
package com.zebra.rfid.api3;

public class IMPINJ_QT_WRITE_PARAMS {
    public long accessPassword;
    public boolean qtPersist;
    public IMPINJ_QT_DATA qtData;
}
