package com.rscja.team.qcom;

import android.os.Build;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

/**
 * Where a peripheral module sits on a Qualcomm handheld: the device name the driver knows the
 * handheld by, the module's UART and its default baud rate. The driver addresses each module's
 * UART by the module code (1 1D, 2 RFID, 3 UHF, 4 fingerprint, 10 A8 extended UART).
 */
public class DeviceConfiguration_qcom {
    private final String deviceName;
    private final int uart;
    private final int baudrate;

    private DeviceConfiguration_qcom(int uart, int baudrate) {
        this.deviceName = Build.DEVICE;
        this.uart = uart;
        this.baudrate = baudrate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getUart() {
        return uart;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public static String getModel() {
        return CWDeviceInfo.getDeviceInfo().getModel();
    }

    public static String getPlatform() {
        return CWDeviceInfo.getDeviceInfo().getPlatform();
    }

    public static DeviceConfiguration_qcom builder1DConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_qcom(1, 9600);
    }

    public static DeviceConfiguration_qcom builderRFIDConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_qcom(2, 115200);
    }

    public static DeviceConfiguration_qcom builderUHFConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_qcom(3, 115200);
    }

    public static DeviceConfiguration_qcom builderFingerprintConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_qcom(4, 57600);
    }

    public static DeviceConfiguration_qcom builderA8ExtendedUartConfiguration() throws ConfigurationException {
        return new DeviceConfiguration_qcom(10, 115200);
    }
}
