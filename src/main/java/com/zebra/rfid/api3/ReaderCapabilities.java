package com.zebra.rfid.api3;

/**
 * What the connected reader reports about itself, read once on connect.
 */
public class ReaderCapabilities {
    int m_hReaderHandle;
    public String m_sSerialNumber;
    String m_sModelName;
    String m_sFirwareVersion;
    int m_nNumAntennaSupported;
    int m_nNumGPIPorts;
    int m_nNumGPOPorts;
    boolean m_bIsUTCClockSupported;
    int[] m_TransmitPowerLevelValues = new int[0];
    boolean m_bIsBlockEraseSupported;
    boolean m_bIsBlockWriteSupported;
    boolean m_bIsTagInventoryStateAwareSingulationSupported;
    boolean m_bIsRSSIFilterSupported;
    boolean m_bIsTagEventReportingSupported;
    boolean m_bIsBlockPermalockSupported;
    boolean m_bIsRecommisionSupported;
    boolean m_bIsWriteUMISupported;
    boolean m_bIsRadioPowerControlSupported;
    boolean m_bIsNXPCommandSupported;
    boolean m_bIsTagLocationingSupported;
    boolean m_bIsHoppingEnabled;
    int[] m_ReceiveSensitivityValues;
    int m_nMaxNumOperationsInAccessSequence;
    int m_nMaxNumPreFilters;
    int m_nCountryCode;
    COMMUNICATION_STANDARD m_eCommunicationStandard;
    int[] m_FixedFreqValues;
    short[] m_DutyCycleValues;
    public ReaderID ReaderID = new ReaderID();
    public RFModes RFModes = new RFModes();
    public FrequencyHopInfo FrequencyHopInfo = new FrequencyHopInfo();
    public SupportedRegions SupportedRegions = new SupportedRegions();

    void updateReaderCaps() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.GetReaderCaps(m_hReaderHandle, this);
        if (result != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetReaderCaps", result, false);
    }

    public String getSerialNumber() {
        return m_sSerialNumber;
    }

    public String getModelName() {
        return m_sModelName;
    }

    public String getFirwareVersion() {
        return m_sFirwareVersion;
    }

    public int getNumAntennaSupported() {
        return m_nNumAntennaSupported;
    }

    public int getNumGPIPorts() {
        return m_nNumGPIPorts;
    }

    public int getNumGPOPorts() {
        return m_nNumGPOPorts;
    }

    public boolean isUTCClockSupported() {
        return m_bIsUTCClockSupported;
    }

    public int[] getTransmitPowerLevelValues() {
        return m_TransmitPowerLevelValues;
    }
}
