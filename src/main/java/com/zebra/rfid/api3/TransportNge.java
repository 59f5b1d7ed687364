/*
 * Carries the sled's traffic through the RfidUsbMgr instance got for "longRange": Connect starts
 * its services and opens or reopens the serial port, writeData sends raw bytes through the
 * manager's port, WriteData wraps a text line in an ASCII_LINE frame first, and ReadData(byte[],
 * int) pulls bytes back. The manager holds all link state, so connection checks just ask whether
 * its port is open, and events come from its host event queue one map at a time.
 */
package com.zebra.rfid.api3;

import android.os.RemoteException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

/**
 * The RE40 sled's link (RE_SERIAL): its binary packets over the serial port that RfidUsbMgr opens
 * once the device's RFID host and serial services are bound; an ASCII command line goes in a frame
 * of its own (Packets.ASCII_LINE).
 */
class TransportNge extends TransportAbstract {
    private final RfidUsbMgr mgr = RfidUsbMgr.getInstance("longRange");

    /**
     * Binding the services opens the port; a port closed since is opened again on the serial
     * service already bound.
     */
    @Override
    public boolean Connect(String readername) {
        // Runs on every Connect, including ReConnect and GetAvailableReaders, before the port is
        // checked.
        mgr.initservices();
        if (!mgr.isUsbSerialPortOpen() && RfidUsbMgr.mRFSerial != null)
            mgr.onSerialConnected();
        // Reports the port state after both steps, so false means the port is still closed.
        return mgr.isUsbSerialPortOpen();
    }

    @Override
    public void Connect(String ipConnect, int port, String readerName) {
        // The address and port are not used; this form goes down the same serial path.
        Connect(readerName);
    }

    @Override
    public void Disconnect() {
        mgr.UsbSerialDisconnect();
    }

    @Override
    public boolean ReConnect() {
        // Goes through Connect with an empty name, which the serial path does not read.
        return Connect("");
    }

    @Override
    public boolean isConnected() {
        return mgr.isUsbSerialPortOpen();
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {
        try {
            // An IOException is turned into 0, so a caller sees a failed read the same as one that
            // returned no bytes.
            return mgr.readData(readBuffer, length);
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public boolean writeData(byte[] buffer) {
        try {
            // With no port object nothing is written and the result is false, as it is for a
            // RemoteException.
            return mgr.iPort != null && mgr.iPort.writeData(buffer);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void WriteData(String message) throws IOException {
        // The US-ASCII encoder turns any character outside that set into '?' before framing.
        if (!writeData(Packets.frame(Packets.ASCII_LINE, message.getBytes(StandardCharsets.US_ASCII))))
            throw new IOException("the sled's port is closed");
    }

    /**
     * The reader on the port, once it is open.
     */
    @Override
    public ArrayList<String> GetAvailableReaders() {
        ArrayList<String> readers = new ArrayList<>();
        // Listing readers connects as a side effect; when the port will not open the list is
        // empty.
        if (Connect(""))
            readers.add(mgr.GetAvailableReader());
        return readers;
    }

    @Override
    public String getSerialNo(String regulatoryModule) {
        // regulatoryModule is not used; the serial number comes from a static field on RfidUsbMgr.
        return RfidUsbMgr.ReaderSerialNumber;
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return mgr.hostEventQueue.poll();
    }

    @Override
    public String getTransportType() {
        return ENUM_TRANSPORT.RE_SERIAL.name();
    }

    @Override
    public void SetQueue(BlockingQueue<String> m_dataQueue) {
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public void WriteData(JSONObject handheldConfig) {
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void LedBlink(int milliSeconds, int blinkLedMask, int onTime, int offTime) {
    }

    @Override
    public void LedBlink() {
    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public void beep(int duration, int pattern, int volume) {
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int enable) {
    }

    @Override
    public boolean doFirmwareUpdate(String filename, boolean skipVersionCheck) {
        return false;
    }

    @Override
    public String fetchRegulatoryRecord(int moduleCode) {
        return null;
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    @Override
    public void DeInit() {
    }

    @Override
    public boolean setServiceConfig(String accountName, String accountValue) {
        return false;
    }

    @Override
    public String getServiceConfig(String accountName) {
        return null;
    }

    @Override
    public void SecureConnection(boolean isSecureConnection) {
    }

    @Override
    public void SetLedBlinkEnable(boolean blinkEnable) {
    }

    @Override
    public boolean ProgramBaudRate(int baudRate) {
        return false;
    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public void switchMode() {
    }
}
