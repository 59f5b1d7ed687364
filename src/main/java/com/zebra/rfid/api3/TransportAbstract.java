/*
 * Defines the operations every reader transport in this package must supply: connecting by reader
 * name or by IP and port, disconnecting and reconnecting, sending and receiving data as strings,
 * bytes or JSON, and device actions such as LED, beep, battery, RFID power, firmware, regulatory
 * and service settings. It holds no state and no default behavior, so TransportBT and TransportFX
 * each implement every method themselves.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

abstract class TransportAbstract {

    // Abstract all the methods without defining any default implementation!
    public abstract boolean Connect(String readername);

    public abstract void Connect(String ipConnect, int port, String readerName);

    public abstract void Disconnect();

    public abstract String ReadData();

    public abstract int ReadData(byte[] readBuffer, int length);

    public abstract void WriteData(String message) throws IOException;

    public abstract void WriteData(JSONObject handheldConfig);

    public abstract boolean writeData(byte[] buffer);

    /**
     * Supplies the queue through which received data reaches callers; TransportBT puts each
     * incoming string into it without a null check, so it must be set before data arrives.
     */
    public abstract void SetQueue(BlockingQueue<String> m_dataQueue);

    /**
     * TransportBT answers this by repeating Connect with the last reader name it stored, while
     * TransportFX only logs and returns true.
     */
    public abstract boolean ReConnect();

    public abstract String getTransportType();

    public abstract String getFrequencyBand();

    public abstract void LedBlink(int milliSeconds, int blinkLedMask,
                                  int onTime, int offTime);

    public abstract void LedBlink();

    public abstract boolean wakeUp();

    public abstract void beep(int duration, int pattern, int volume);

    public abstract String getBatteryStatus();

    public abstract int getRfidPowerEnable();

    public abstract void setRfidPowerEnable(int enable);

    public abstract boolean doFirmwareUpdate(String filename,
                                             boolean skipVersionCheck);

    public abstract String fetchRegulatoryRecord(int moduleCode);

    public abstract String getSerialNo(String regulatoryModule);

    public abstract boolean performReaderAction(int action);

    public abstract boolean isConnected();


    public abstract void DeInit();

    public abstract HashMap<Integer, String> queueEvents();

    public abstract boolean setServiceConfig(String accountName, String accountValue);

    public abstract String getServiceConfig(String accountName);

    public abstract void SecureConnection(boolean isSecureConnection);

    public abstract void SetLedBlinkEnable(boolean blinkEnable);

    public abstract boolean ProgramBaudRate(int baudRate);

    public abstract boolean openPort();

    public abstract void switchMode();
    public abstract ArrayList<String> GetAvailableReaders();

}
