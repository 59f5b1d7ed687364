/*
 * Public mutable holder of ten fields with no behavior, each zero until a caller sets it.
 */
package com.zebra.rfid.api3;

public class OLIO_s {
    public int stopCondType;
    public long accessOpsBitMask;
    public int invParamIdx;
    public int selectOpsBitMask;
    public short LPIdx;
    public short virtTxAnt;
    public short virtRxAnt;
    public short txPwr;
    public int enabled;
    public short stopCondValue;

}
