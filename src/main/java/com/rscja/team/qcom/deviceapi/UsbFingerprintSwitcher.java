/*
 * Switches the fingerprint module between UART and USB and the USB port between fingerprint and
 * host. Each call forwards to the DeviceAPI singleton, passing the current device model from
 * DeviceConfiguration_qcom.
 */
package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.interfaces.IUsbFingerprint;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

public class UsbFingerprintSwitcher implements IUsbFingerprint {
    private static UsbFingerprintSwitcher instance = null;

    private UsbFingerprintSwitcher() {
    }

    /**
     * The whole method is synchronized, so the inner lock adds nothing. All callers share one
     * instance, created on first use.
     */
    public static synchronized UsbFingerprintSwitcher getInstance() {
        if ((instance == null)) {
            synchronized (UsbFingerprintSwitcher.class) {
                if (instance == null) {
                    instance = new UsbFingerprintSwitcher();
                }
            }
        }

        return instance;
    }


    @Override
    public void FingerprintSwitchUart() {
        DeviceAPI.getInstance().FingerprintSwitchUart(DeviceConfiguration_qcom.getModel());
    }

    @Override
    public void FingerprintSwitchUsb() {
        DeviceAPI.getInstance().FingerprintSwitchUsb(DeviceConfiguration_qcom.getModel());
    }

    @Override
    public void UsbToFingerprint() {
        DeviceAPI.getInstance().UsbToFingerprint(DeviceConfiguration_qcom.getModel());
    }

    @Override
    public void UsbToHost() {
        DeviceAPI.getInstance().UsbToHost(DeviceConfiguration_qcom.getModel());
    }
}
