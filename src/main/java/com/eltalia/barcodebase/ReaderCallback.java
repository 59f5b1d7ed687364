package com.eltalia.barcodebase;

import android.os.RemoteException;

/**
 * Receives the data of each decode, once set with ReaderManager.SetReaderCallback.
 */
public interface ReaderCallback {
	void onDecodeComplete(String data) throws RemoteException;
}
