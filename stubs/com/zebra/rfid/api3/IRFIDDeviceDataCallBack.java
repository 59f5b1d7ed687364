package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the RFID reader service's AIDL callback interface: not the real generated code;
 * see README. Calls stay in this process.
 */
public interface IRFIDDeviceDataCallBack extends IInterface {

    void onData(String dataFromRfidDevice) throws RemoteException;

    void onStatusChanged(int connectionStatus, String deviceName) throws RemoteException;

    abstract class Stub extends Binder implements IRFIDDeviceDataCallBack {
        public Stub() {
            attachInterface(this, IRFIDDeviceDataCallBack.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
