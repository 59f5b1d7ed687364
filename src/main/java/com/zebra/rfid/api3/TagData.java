package com.zebra.rfid.api3;

/**
 * One tag as the reader reported it, with the outcome of an access operation on it.
 */
public class TagData {
    String m_sTagID;
    MEMORY_BANK m_eMemoryBank;
    private String memoryBankData;
    short m_PC;
    short m_CRC;
    short m_PeakRSSI;
    short m_AntennaID;
    int m_TagSeenCount;
    short m_ChannelIndex;
    private short phase;
    private short numberOfWords;
    ACCESS_OPERATION_CODE m_eOpCode;
    private long tagEventTimeStamp;
    public SeenTime SeenTime;
    public int AccessOptErrorCode;
    public boolean m_brandIDStatus;
    public ACCESS_OPERATION_STATUS m_eOpStatus;
    short m_PhaseInfo;
    private short m_brandValid;
    int m_nMemoryBankDataOffset;
    short m_XPC;
    int m_nTagIDAllocated;
    int m_nMemoryBankDataAllocated;
    byte[] m_MemoryBankData;
    TAG_EVENT m_tagEvent;
    SYSTEMTIME m_tagEventTimeStamp;
    boolean m_bContainsLocationInfo;
    public AccessOperationResult AccessOperationResult;
    public LocationInfo LocationInfo;
    private short tagControlData;

    public String getTagID() {
        return m_sTagID;
    }

    public void setTagID(String tagID) {
        this.m_sTagID = tagID;
    }

    public MEMORY_BANK getMemoryBank() {
        return m_eMemoryBank;
    }

    public void setMemoryBank(MEMORY_BANK memoryBank) {
        this.m_eMemoryBank = memoryBank;
    }

    public String getMemoryBankData() {
        return memoryBankData;
    }

    public void setMemoryBankData(String memoryBankData) {
        this.memoryBankData = memoryBankData;
    }

    public short getPC() {
        return m_PC;
    }

    public void setPC(short PC) {
        this.m_PC = PC;
    }

    public short getCRC() {
        return m_CRC;
    }

    public void setCRC(short CRC) {
        this.m_CRC = CRC;
    }

    public short getPeakRSSI() {
        return m_PeakRSSI;
    }

    public void setPeakRSSI(short peakRSSI) {
        this.m_PeakRSSI = peakRSSI;
    }

    public short getAntennaID() {
        return m_AntennaID;
    }

    public void setAntennaID(short antennaID) {
        this.m_AntennaID = antennaID;
    }

    public int getTagSeenCount() {
        return m_TagSeenCount;
    }

    public void setTagSeenCount(int tagSeenCount) {
        this.m_TagSeenCount = tagSeenCount;
    }

    public short getChannelIndex() {
        return m_ChannelIndex;
    }

    public void setChannelIndex(short channelIndex) {
        this.m_ChannelIndex = channelIndex;
    }

    public short getPhase() {
        return phase;
    }

    public void setPhase(short phase) {
        this.phase = phase;
    }

    public short getNumberOfWords() {
        return numberOfWords;
    }

    public void setNumberOfWords(short numberOfWords) {
        this.numberOfWords = numberOfWords;
    }

    public ACCESS_OPERATION_CODE getOpCode() {
        return m_eOpCode;
    }

    public void setOpCode(ACCESS_OPERATION_CODE opCode) {
        this.m_eOpCode = opCode;
    }

    public ACCESS_OPERATION_STATUS getOpStatus() {
        return m_eOpStatus;
    }

    public void setAccessOperationStatus(ACCESS_OPERATION_STATUS opStatus) {
        this.m_eOpStatus = opStatus;
    }

    public long getTagEventTimeStamp() {
        return tagEventTimeStamp;
    }

    public void setTagEventTimeStamp(long tagEventTimeStamp) {
        this.tagEventTimeStamp = tagEventTimeStamp;
    }

    public SeenTime getUISeenTime() {
        return SeenTime;
    }

    public void setUISeenTime(SeenTime seenTime) {
        SeenTime = seenTime;
    }

    public ACCESS_OPERATION_STATUS getAccessOperationStatus() {
        return m_eOpStatus;
    }

    public short getM_PhaseInfo() {
        return m_PhaseInfo;
    }

    public void setM_PhaseInfo(short phaseInfo) {
        m_PhaseInfo = phaseInfo;
    }

    public short getM_brandValid() {
        return m_brandValid;
    }

    public void setM_brandValid(short brandValid) {
        m_brandValid = brandValid;
    }

    public int getM_nMemoryBankDataOffset() {
        return m_nMemoryBankDataOffset;
    }

    public void setM_nMemoryBankDataOffset(int offset) {
        m_nMemoryBankDataOffset = offset;
    }

    public short getXPCW1() {
        return m_XPC;
    }

    public void setXPCW1(short xpcw1) {
        m_XPC = xpcw1;
    }

    public short getTagControlData() {
        return tagControlData;
    }

    public void setTagControlData(short tagControlData) {
        this.tagControlData = tagControlData;
    }
}
