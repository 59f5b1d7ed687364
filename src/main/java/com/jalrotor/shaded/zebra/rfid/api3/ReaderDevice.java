/*
 * Describes one reader. Its address and RFIDReader are fixed at construction, while its name,
 * transport and serial number can change through setters. Transport and serial number stay null
 * until they are set.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A reader found by Readers: its name, address, transport and serial number, and the RFIDReader
 * that drives it.
 */
public class ReaderDevice {
    private String name;
    private final String address;
    private final RFIDReader rfidReader;
    private String transport;
    private String serialNumber;

    /**
     * Nothing is checked; each argument is stored and later returned as passed, nulls included.
     */
    public ReaderDevice(String name, String address, RFIDReader rfidReader) {
        this.name = name;
        this.address = address;
        this.rfidReader = rfidReader;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public RFIDReader getRFIDReader() {
        return rfidReader;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
