package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The record a tag read is fetched into, one per tag, before it is turned into a TagData. The
 * one-letter fields are the raw values of the record; operationCode, operationStatus and
 * memoryBankCode (x, y, z) become TagData's m_eOpCode, m_eOpStatus and m_eMemoryBank.
 */
class AccessRequest {
    o2 operationInfo;
    e2 timeInfo;
    SYSTEMTIME startTime;
    AccessResultSettings accessResult;
    b configBlock;
    String b;
    short c;
    int d;
    int e;
    int f;
    int g;
    short i;
    short j;
    short k;
    short l;
    ACCESS_OPERATION_CODE m;
    ACCESS_OPERATION_STATUS n;
    MEMORY_BANK o;
    String p;
    int q;
    int r;
    t2 s;
    boolean u;
    int x;
    int y;
    int z;
    int A;
}
