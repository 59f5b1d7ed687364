/*
 * A plain holder of public fields with no behaviour. It holds strings, counts, support flags and
 * nested tables that are filled together and read one field at a time.
 */
package com.zebra.rfid.api3;

/**
 * What a reader reports about itself, as the JNI library fills it.
 */
class READER_CAPS {
    public String firmWareVersion;
    public String modelName;
    /**
     * Counts of the reader's antennas, GPIs and GPOs.
     */
    public int numAntennas;
    public int numGPIs;
    public int numGPOs;
    public boolean utcClockSupported;
    public boolean blockEraseSupported;
    public boolean blockWriteSupported;
    public boolean stateAwareSingulationSupported;
    public boolean rssiFilterSupported;
    public boolean tagEventReportingSupported;
    public boolean blockPermalockSupported;
    public boolean recommissionSupported;
    public boolean writeUMISupported;
    public boolean radioPowerControlSupported;
    public boolean NXPCommandsSupported;
    public boolean tagLocationingSupported;
    public boolean hoppingEnabled;
    public READER_ID readerID;
    /**
     * Only the first numValues entries of its list are filled.
     */
    public RECEIVE_SENSITIVITY_TABLE receiveSensitivtyTable;
    public TRANSMIT_POWER_LEVEL_TABLE transmitPowerLevelTable;
    public RF_MODES rfModes;
    public FREQ_HOP_INFO freqHopInfo;
    public FIXED_FREQ_INFO fixedFreqInfo;
    public DUTY_CYCLE_TABLE dutyCycleTable;
    public int maxNumOperationsInAccessSequence;
    public int maxNumPreFilters;
    public int countryCode;
    public COMMUNICATION_STANDARD communicationStandard;
    /**
     * Holds the communication standard as a number, next to the object above; nothing here keeps
     * the two in step.
     */
    public int enumCommunicationStandard;
}
