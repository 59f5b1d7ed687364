package com.obnovia.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the scan service hands over the symbology and the text of each scan.
 */
public interface IScannerSymResultCallBack extends IInterface {
    void onResult(String symbology, String data) throws RemoteException;

    abstract class Stub extends Binder implements IScannerSymResultCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
