package com.zebra.rfid.api3;

/**
 * A reader's ID; the library returns its type as enumType.
 */
class READER_ID {
    public READER_ID_TYPE type;
    public int enumType;
    public String value;
}
