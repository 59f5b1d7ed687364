package com.rscja.team.qcom.deviceapi;

/** A module of the Qualcomm handhelds, ready once it is opened. */
public abstract class QcomDeviceBase extends DeviceBase {
    protected void isReady(boolean ready) {
        setInitialized(ready);
    }
}
