package com.rscja.deviceapi;

import com.rscja.deviceapi.interfaces.IRFIDBase;

/** Powers a reader module up and down through the implementation a subclass hands in. */
public abstract class RFIDBase {
    private IRFIDBase rfid;

    protected void setIRFIDBase(IRFIDBase rfid) {
        this.rfid = rfid;
    }

    public synchronized boolean init() {
        return rfid.init();
    }

    public synchronized boolean free() {
        return rfid.free();
    }

    public boolean isPowerOn() {
        return rfid.isPowerOn();
    }
}
