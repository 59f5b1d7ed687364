package com.zebra.rfid.api3;

/**
 * Data and password for writing a tag ID, kill or access password.
 */
class WRITE_SPECIFIC_FIELD_ACCESS_PARAMS {
    public short writeDataLength;
    public long accessPassword;
    public byte[] writeData;
}
