package com.zebra.rfid.api3;

/**
 * One tag as the reader reported it, with the outcome of an access operation on it.
 */
public class TagData {
    private String tagID;
    private MEMORY_BANK memoryBank;
    private String memoryBankData;
    private short PC;
    private short CRC;
    private short peakRSSI;
    private short antennaID;
    private int tagSeenCount;
    private short channelIndex;
    private short phase;
    private short numberOfWords;
    private ACCESS_OPERATION_CODE opCode;
    private ACCESS_OPERATION_STATUS opStatus;
    private long tagEventTimeStamp;
    public SeenTime SeenTime;
    public int AccessOptErrorCode;
    public boolean m_brandIDStatus;
    public ACCESS_OPERATION_STATUS m_eOpStatus;
    private short m_PhaseInfo;
    private short m_brandValid;
    private int m_nMemoryBankDataOffset;
    private short XPCW1;
    private short tagControlData;

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public MEMORY_BANK getMemoryBank() {
        return memoryBank;
    }

    public void setMemoryBank(MEMORY_BANK memoryBank) {
        this.memoryBank = memoryBank;
    }

    public String getMemoryBankData() {
        return memoryBankData;
    }

    public void setMemoryBankData(String memoryBankData) {
        this.memoryBankData = memoryBankData;
    }

    public short getPC() {
        return PC;
    }

    public void setPC(short PC) {
        this.PC = PC;
    }

    public short getCRC() {
        return CRC;
    }

    public void setCRC(short CRC) {
        this.CRC = CRC;
    }

    public short getPeakRSSI() {
        return peakRSSI;
    }

    public void setPeakRSSI(short peakRSSI) {
        this.peakRSSI = peakRSSI;
    }

    public short getAntennaID() {
        return antennaID;
    }

    public void setAntennaID(short antennaID) {
        this.antennaID = antennaID;
    }

    public int getTagSeenCount() {
        return tagSeenCount;
    }

    public void setTagSeenCount(int tagSeenCount) {
        this.tagSeenCount = tagSeenCount;
    }

    public short getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(short channelIndex) {
        this.channelIndex = channelIndex;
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
        return opCode;
    }

    public void setOpCode(ACCESS_OPERATION_CODE opCode) {
        this.opCode = opCode;
    }

    public ACCESS_OPERATION_STATUS getOpStatus() {
        return opStatus;
    }

    public void setAccessOperationStatus(ACCESS_OPERATION_STATUS opStatus) {
        this.opStatus = opStatus;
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
        return opStatus;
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
        return XPCW1;
    }

    public void setXPCW1(short xpcw1) {
        XPCW1 = xpcw1;
    }

    public short getTagControlData() {
        return tagControlData;
    }

    public void setTagControlData(short tagControlData) {
        this.tagControlData = tagControlData;
    }
}
