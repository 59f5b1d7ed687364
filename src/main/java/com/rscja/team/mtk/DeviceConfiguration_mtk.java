package com.rscja.team.mtk;

import android.os.Build;

import com.rscja.deviceapi.exception.ConfigurationException;

/** Where the fingerprint module sits on an MTK handheld: device name and UART (module code 4). */
public class DeviceConfiguration_mtk {
    private final String deviceName = Build.DEVICE;
    private final int uart;

    private DeviceConfiguration_mtk(int uart) {
        this.uart = uart;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getUart() {
        return uart;
    }

    public static DeviceConfiguration_mtk builderFingerprintConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_mtk(4);
    }
}
