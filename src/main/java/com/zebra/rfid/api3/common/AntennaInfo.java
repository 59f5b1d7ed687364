package com.zebra.rfid.api3.common;

/**
 * Which olio and physical antennas the sled used, and when.
 */
public class AntennaInfo {
    public short olioIdx;
    public short phyRxAnt;
    public short phyTxAnt;
    public short timeStamp;
}
