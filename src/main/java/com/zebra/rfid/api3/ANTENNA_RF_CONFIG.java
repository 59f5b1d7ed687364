package com.zebra.rfid.api3;

/**
 * This class is used to store all RF parameters of a particular antenna.
 */
public class ANTENNA_RF_CONFIG
{
    /**
     * A unique signed integer id for a link profile or mode. Positive values represent GEN2 RF modes.
     */
    public long rfModeTableIndex;
    /**
     * The Type Reference Interval(Tari) value.
     */
    public long tari;
    /**
     * The receive sensitivity setting.
     */
    public int receiveSensitivityIndex;
    /**
     * Power Index is a number from 0 through the total power levels(Check Device Specific Health STATISTICS).
     */
    public int transmitPowerIndex;
    /**
     * Frequency table index used for fixed channel applications.
     */
    public int transmitFrequencyIndex;
    /**
     * Port used for transmitting RF.
     */
    public int transmitPort;
    /**
     * Port used for receiving RF.
     */
    public int receivePort;
    /**
     * Defines the operating envirnment of the reader and/or antenna port.
     */
    public ENVIRONMENT_MODE environment_mode;
    /**
     * A unsigned integer value reserved for the future usage.
     */
    public int reserved;
    /**
     * Set of conditions that must be met to stop inventory on an antenna.
     */
    public ANTENNA_STOP_TRIGGER antennaStopTrigger;

}
