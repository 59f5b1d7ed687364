package com.zebra.rfid.api3.common;

public class GPIEventData {
    private short port;
    private boolean high;

    public void SetGPIEventData(short port, boolean high) {
        this.port = port;
        this.high = high;
    }

    public short getGPIPort() {
        return port;
    }

    public boolean isGPIHigh() {
        return high;
    }
}
