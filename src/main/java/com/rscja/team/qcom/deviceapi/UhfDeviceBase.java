package com.rscja.team.qcom.deviceapi;

/** The UHF module driven through the handheld driver's UHF calls. */
public abstract class UhfDeviceBase {
    protected DeviceAPI getUhfApi() {
        return DeviceAPI.getInstance();
    }
}
