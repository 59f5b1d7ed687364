package com.rscja.team.mtk.deviceapi;

/** A fingerprint module that init powers up and free down. */
public abstract class BaseFingerprint {
    private volatile boolean powerOn = false;

    protected void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    public boolean isPowerOn() {
        return powerOn;
    }
}
