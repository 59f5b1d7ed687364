package com.rscja.team.mtk.deviceapi;

import com.rscja.team.qcom.deviceapi.DeviceBase;

/** A fingerprint module that init powers up and free down. */
public abstract class BaseFingerprint extends DeviceBase {
    protected void setPowerOn(boolean powerOn) {
        setInitialized(powerOn);
    }
}
