package com.zebra.rfid.api3;

/**
 * A tag as the JNI library fills it; its enums come back as the raw enum* ints.
 */
class TAG_DATA {
    STRUCT_INFO structInfo;
    SEEN_TIME seenTime;
    SYSTEMTIME tagEventTimeStamp;
    LOCATION_INFO location;
    String tagID;
    int tagIDAllocated;
    short PC;
    short XPC;
    short CRC;
    short antennaID;
    short peakRSSI;
    short phaseInfo;
    short channelIndex;
    int tagSeenCount;
    ACCESS_OPERATION_CODE opCode;
    int enumOPCode;
    ACCESS_OPERATION_STATUS opStatus;
    int enumOPStatus;
    MEMORY_BANK memoryBank;
    int enumMemoryBank;
    int memoryBankDataByteOffset;
    int memoryBankDataAllocated;
    byte[] memoryBankData;
    TAG_EVENT tagEvent;
    int enumTagEvent;
    boolean isContainLocationInfo;
    ACCESS_OPERATION_RESULT AccessOperationResult;
}
