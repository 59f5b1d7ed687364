package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the RFID reader service's AIDL interface: not the real generated code; see README.
 * A bound service in this process hands its Stub over as is.
 */
public interface IRFIDDeviceInterface extends IInterface {

    void registerProcessDeath(IBinder binder) throws RemoteException;

    void addDataListener(IRFIDDeviceDataCallBack listener) throws RemoteException;

    boolean Connect(String readerName) throws RemoteException;

    void Disconnect() throws RemoteException;

    void Unbind() throws RemoteException;

    void Write(String data) throws RemoteException;

    void SetLedBlinkEnable(boolean enable) throws RemoteException;

    void ledBlink() throws RemoteException;

    String GetAvailableReader() throws RemoteException;

    abstract class Stub extends Binder implements IRFIDDeviceInterface {
        public Stub() {
            attachInterface(this, IRFIDDeviceInterface.class.getName());
        }

        public static IRFIDDeviceInterface asInterface(IBinder binder) {
            return binder == null ? null : (IRFIDDeviceInterface) binder.queryLocalInterface(IRFIDDeviceInterface.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
