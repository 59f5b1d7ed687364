package com.zebra.rfid.api3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the interface of the RFID system service (AIDL): not the real one; see README.
 * asInterface finds it only in a binder of this process that holds one.
 */
public interface IRFIDDeviceInterface extends IInterface {
    void registerProcessDeath(IBinder binder) throws RemoteException;

    void addDataListener(IRFIDDeviceDataCallBack listener) throws RemoteException;

    boolean Connect(String readerName) throws RemoteException;

    void Disconnect() throws RemoteException;

    void Unbind() throws RemoteException;

    void SetLedBlinkEnable(boolean enable) throws RemoteException;

    void ledBlink() throws RemoteException;

    void Write(String data) throws RemoteException;

    String GetAvailableReader() throws RemoteException;

    abstract class Stub {
        public static IRFIDDeviceInterface asInterface(IBinder binder) {
            return binder == null ? null : (IRFIDDeviceInterface) binder.queryLocalInterface(IRFIDDeviceInterface.class.getName());
        }
    }
}
