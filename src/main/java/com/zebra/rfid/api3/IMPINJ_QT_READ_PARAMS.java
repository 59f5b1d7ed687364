/*
 * Holds the access password used for an Impinj QT read.
 */
package com.zebra.rfid.api3;

public class IMPINJ_QT_READ_PARAMS {
    public long accessPassword;
}
