package com.zebra.rfid.api3;

/**
 * Versions, up time, name, location and free memory of a reader.
 */
public class SystemInfo {
    String m_sRadioFirmwareVersion;
    String m_sFPGAVersion;
    String m_sUpTime;
    String m_sReaderName;
    String m_sReaderLocation;
    int m_nRAMAvailable;
    int m_nFlashAvailable;
}
