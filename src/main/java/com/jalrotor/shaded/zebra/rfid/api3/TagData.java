package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A tag the reader reported, with the result of any access operation made on it. The reader
 * implementation fills the fields; m_bMultiTagLocated marks a tag a multi-tag locate run reported.
 */
public class TagData {
    String m_sTagID;
    short m_CRC;
    int m_PC;
    int m_XPCW1;
    int m_XPCW2;
    int m_nTagIDAllocated;
    short m_PeakRSSI;
    short m_PhaseInfo;
    short m_ChannelIndex;
    short m_TagSeenCount;
    int numberOfWords;
    ACCESS_OPERATION_CODE m_eOpCode;
    ACCESS_OPERATION_STATUS m_eOpStatus;
    GEN2V2_OPERATION_STATUS m_eGen2v2OpStatus;
    MEMORY_BANK m_eMemoryBank;
    String memoryBankData;
    String m_sGen2v2Response;
    int memoryBankDataOffset;
    int m_nPermalockStatus;
    t2 m_tagEvent;
    SYSTEMTIME m_tagEventTimeStamp;
    boolean m_bContainsLocationInfo;
    boolean m_bMultiTagLocated;
    String m_sBlockPermalockResult;
    boolean m_brandIDStatus;
    public SeenTime SeenTime = new SeenTime();
    public AccessOperationResult AccessOperationResult;
    public LocationInfo LocationInfo;
    public MultiTagLocateInfo MultiTagLocateInfo = new MultiTagLocateInfo(this);

    public String getTagID() {
        return m_sTagID;
    }

    public String getMemoryBankData() {
        return memoryBankData;
    }
}
