/*
 * Holds what a connected reader reports about itself: identity strings, antenna and GPIO port
 * counts, feature flags, and tables for transmit power, sensitivity, duty cycle and fixed
 * frequencies, plus RF mode tables and supported regions. getReaderCaps and updateReaderCaps pass
 * m_hReaderHandle and this object to API3Wrapper, which fills the fields. Any result other than
 * success is sent to ResultChecker.throwOnError, which can raise the declared exceptions. dispose
 * empties the mode tables and the region list.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * What the connected reader can do, fetched from it with getReaderCaps. The m_ fields are filled
 * by the reader implementation.
 */
public class ReaderCapabilities {
    /**
     * This is the only handle passed to API3Wrapper and ResultChecker here. It starts at 0 and no
     * method in this class sets it, so it must be assigned before either fetch.
     */
    int m_hReaderHandle;
    String m_sFirwareVersion;
    String m_sModelName;
    short m_nNumAntennaSupported;
    short m_nNumGPIPorts;
    short m_nNumGPOPorts;
    boolean m_bIsUTCClockSupported;
    int[] m_ReceiveSensitivityValues;
    short[] m_DutyCycleValues;
    boolean m_bIsBlockEraseSupported;
    boolean m_bIsBlockWriteSupported;
    boolean m_bIsTagInventoryStateAwareSingulationSupported;
    boolean m_bIsRecommisionSupported;
    boolean m_bIsBlockPermalockSupported;
    boolean m_bIsWriteUMISupported;
    boolean m_bIsRadioPowerControlSupported;
    boolean m_bIsNXPCommandSupported;
    boolean m_bIsTagLocationingSupported;
    int m_nMaxNumOperationsInAccessSequence;
    int m_nMaxNumPreFilters;
    short m_nCountryCode;
    COMMUNICATION_STANDARD m_eCommunicationStandard;
    int[] m_TransmitPowerLevelValues;
    boolean m_bIsHoppingEnabled;
    int[] m_FixedFreqValues;
    boolean m_bIsTagEventReportingSupported;
    boolean m_bIsRSSIFilterSupported;
    String m_sSerialNumber;
    String m_sManufacturerName;
    String m_sManufacturingDate;
    String m_sScannerName;
    String m_sAsciiVersion;
    String m_sAirProtocolVersion;
    String m_sBDAddress;
    int antennaCount;
    int gpiInfo;
    int gpoInfo;
    boolean tagEventReportingSupported;
    boolean rssiFilterSupported;
    boolean tagLocationingSupported;
    boolean radioPowerControlSupported;
    boolean utcClockSupported;
    /**
     * These four holders are created with the object, so they can be read before any fetch.
     */
    public ReaderIdentity ReaderID = new ReaderIdentity();
    public RFModes RFModes = new RFModes();
    public FrequencyHopInfo FrequencyHopInfo = new FrequencyHopInfo();
    public SupportedRegions SupportedRegions = new SupportedRegions();

    ReaderCapabilities() {
    }

    /** Fetches the capabilities from the reader. */
    public void getReaderCaps() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.GetReaderCaps(m_hReaderHandle, this);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            ResultChecker.throwOnError(m_hReaderHandle, "GetReaderCaps", result, true);
        }
    }

    /** Fetches again the capabilities that change with the reader's settings. */
    void updateReaderCaps() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.UpdateReaderCaps(m_hReaderHandle, this);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            ResultChecker.throwOnError(m_hReaderHandle, "UpdateReaderCaps", result, true);
        }
    }

    /** Drops what was fetched, when the reader is released. */
    void dispose() {
        // The mode list is cleared in place, but the region list is replaced with a new one. Code
        // still holding the old region list keeps its entries, while code holding the mode list
        // sees it empty.
        RFModes.m_RFModeTables.clear();
        SupportedRegions.regions = new ArrayList<RegionInfo>();
    }

    /**
     * Reads utcClockSupported, not m_bIsUTCClockSupported. These are separate fields, and nothing
     * in this class copies one into the other.
     */
    public boolean isUTCClockSupported() {
        return utcClockSupported;
    }

    /** The RF mode tables the reader supports. */
    public static class RFModes {
        ArrayList<RFModeTable> m_RFModeTables = new ArrayList<>();
    }

    /** The regions the reader can be set to. */
    public static class SupportedRegions {
        ArrayList<RegionInfo> regions = new ArrayList<>();
    }
}
