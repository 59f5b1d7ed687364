package com.rscja.team.qcom.deviceapi;

/** A module that init powers up and free down; isPowerOn tells which was last done. */
public abstract class DeviceBase {
    private volatile boolean initialized = false;

    protected void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isPowerOn() {
        return initialized;
    }
}
