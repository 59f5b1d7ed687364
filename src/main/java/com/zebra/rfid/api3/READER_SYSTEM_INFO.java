package com.zebra.rfid.api3;

/**
 * Versions, up time, name, location and free memory of a reader.
 */
class READER_SYSTEM_INFO {
    public STRUCT_INFO structInfo;
    public String radioFirmwareVersion;
    public String fPGAVersion;
    public String upTime;
    public String readerName;
    public String readerLocation;
    public int ramAvailable;
    public int flashAvailable;
}
