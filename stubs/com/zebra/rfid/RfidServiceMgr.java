package com.zebra.rfid;

import android.os.RemoteException;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;

/**
 * Stand-in for the device's RFID system service manager: not the real service; see README. No
 * such service runs on this host, so getInstance fails as it does on a device without one.
 */
public class RfidServiceMgr {

    public static RfidServiceMgr getInstance() {
        throw new IllegalStateException("RFID service manager not available");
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
