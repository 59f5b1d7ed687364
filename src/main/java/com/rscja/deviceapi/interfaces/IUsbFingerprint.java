package com.rscja.deviceapi.interfaces;

/** Switches the fingerprint module between UART and USB, and the USB port between it and the host. */
public interface IUsbFingerprint {
    void FingerprintSwitchUart();

    void FingerprintSwitchUsb();

    void UsbToFingerprint();

    void UsbToHost();
}
