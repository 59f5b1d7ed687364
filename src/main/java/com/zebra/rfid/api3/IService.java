package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * A reader link through a service: the RFID reader service (API3Service) or the USB manager
 * (API3UsbService).
 */
interface IService {
    boolean Connect(String readerName);

    void Disconnect();

    void write(byte[] buffer);

    void SetLedBlinkEnable(boolean enable);

    void ledblink();

    boolean doFirmwareUpdate(String filePath, boolean force);

    ArrayList<String> GetAvailableReaders();

    void DeInit();

    int getRfidPowerEnable();

    void setRfidPowerEnable(int enable);

    String getServiceConfig(String key);

    boolean setServiceConfig(String key, String value);

    void setgeneric(API3Service.SerialDataHandler handler);

    void setgeneric(API3UsbService.SerialDataHandler handler);
}
