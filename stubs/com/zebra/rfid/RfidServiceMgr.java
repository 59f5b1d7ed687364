package com.zebra.rfid;

import android.os.RemoteException;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;

/**
 * Stand-in for the RFID system service manager of the reader's host device: not the real
 * manager; see README. No such service runs here, so getInstance throws IllegalStateException,
 * as it does on a device without the service.
 */
public class RfidServiceMgr {
    private RfidServiceMgr() {
    }

    public static RfidServiceMgr getInstance() {
        throw new IllegalStateException("RFID service not available");
    }

    public void addDataListener(IRFIDDeviceDataCallBack listener) throws RemoteException {
    }

    public boolean Connect(String readerName) throws RemoteException {
        return false;
    }

    public void Disconnect() throws RemoteException {
    }

    public void Unbind() throws RemoteException {
    }

    public void SetLedBlinkEnable(boolean enable) throws RemoteException {
    }

    public void ledBlink() throws RemoteException {
    }

    public void Write(String data) throws RemoteException {
    }

    public String GetAvailableReader() throws RemoteException {
        return null;
    }
}
