package com.rfid.rxobserver.bean;

/**
 * Stand-in for the result of a tag access of the RFID module SDK: not the real SDK; see README.
 */
public class RXOperationTag {
    public String strPC;
    public String strCRC;
    public String strEPC;
    public String strData;
    public int nDataLen;
    public byte btAntId;
    public byte cmd;
}
