/*
 * Mutable public holder for one tag's ID, bank data, PC, peak RSSI and antenna.
 */
package com.jalrotor.zebralib;

public class TagDataJava {

    public String tagID;
    public String memoryBankData;
    public int pc;
    public int peakRSSI;
    public int antennaID;
}
