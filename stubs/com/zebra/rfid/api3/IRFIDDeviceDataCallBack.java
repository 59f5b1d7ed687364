package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the callback interface of the RFID system service (AIDL): not the real one; see
 * README. The service calls it with the reader's data and status.
 */
public interface IRFIDDeviceDataCallBack extends IInterface {
    void onData(String data) throws RemoteException;

    void onStatusChanged(int deviceStatus, String device) throws RemoteException;

    abstract class Stub extends Binder implements IRFIDDeviceDataCallBack {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
