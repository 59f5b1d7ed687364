package com.zebra.rfidhost;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the RFID host service's AIDL callback: not the real generated code; see README.
 */
public interface IRFIDHostCallBack extends IInterface {

    void postHostEvent(int event, String reason) throws RemoteException;

    abstract class Stub extends Binder implements IRFIDHostCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
