package com.obnovia.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the scan service hands over the text of each scan.
 */
public interface IScannerCallBack extends IInterface {
    void onResult(String data) throws RemoteException;

    abstract class Stub extends Binder implements IScannerCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
