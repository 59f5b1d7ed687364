package com.zebra.rfid.api3;

/**
 * A reader found on a transport: its name, address, serial number and the RFIDReader that talks
 * to it (null for a reader that has gone).
 */
public class ReaderDevice {
    private String name;
    private String address;
    private String serialNumber;
    private String transport;
    private RFIDReader rfidReader;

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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public RFIDReader getRFIDReader() {
        return rfidReader;
    }
}
