/*
 * Data record for one access operation. It holds a criteria index, an operation type, a stop count
 * and an enabled byte, plus a public struct for each operation kind.
 */
package com.zebra.rfid.api3;

public class AccessOPs {
    public byte AccessCriteriaIdx;
    public byte AccessOpType;
    public short AccessStopCount;
    public byte Enabled;

    // Begin Gen2 V2 field
    public AccessOpLock lockStruct;
    public AccessOpMultiWordWrite multiWordWriteStruct;
    public AccessOpBlockWrite blockWriteStruct;
    public AccessOpBlockPermaLock blockPermaLockStruct;
    public AccessOpBlockErase blockEraseStruct;
    public AccessOpUntraceable untraceableStruct;
    public AccessOpReadBuffer readBufferStruct;

    // Begin standard c1g2 fields
    public  AccessOpRead ReadStruct;
    public  AccessOpWrite writeStruct;
    public AccessOpKill killStruct;
    
    public AccessOp_Access_s accessStruct;

    public Fujitsu_ChgBlockGrpPwd FujitsuChgBlockGrpPwdStruct;

    public Fujitsu_ChgBlockLock FujitsuChgBlockLockStruct;

    public Fujitsu_ChgWordLock FujitsuChgWordLockStruct;

    public Fujitsu_ReadBlockLock FujitsuReadBlockLockStruct;

    public Fujitsu_BurstErase FujitsuBurstEraseStruct;

    public Fujitsu_BurstWrite FujitsuBurstWriteStruct;

    public AccessOpAuthenticate authenticateStruct;

    public AccessOpCrypto10 crypto10Struct;

    public Impinj_QT_s ImpinjQTStruct;

    /**
     * Creates only the read, write and kill structs; the Gen2 V2, vendor-specific, authenticate,
     * crypto and other struct fields start null and must be assigned before use.
     */
    public AccessOPs()
    {
        ReadStruct = new AccessOpRead();
        writeStruct = new AccessOpWrite();
        killStruct = new AccessOpKill();
    }
}
