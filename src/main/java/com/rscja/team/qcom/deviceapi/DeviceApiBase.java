package com.rscja.team.qcom.deviceapi;

/** A reader driven through the handheld's driver calls. */
public abstract class DeviceApiBase extends DeviceBase {
    protected DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }
}
