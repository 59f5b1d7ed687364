/*
 * Passes Zebra reader appear and disappear events to a CallbackListener as the device's name and
 * address. Each event is logged under the ZebraLib tag. With a null callback, events are only
 * logged.
 */
package com.jalrotor.zebralib;

import android.util.Log;

import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

public class ZebraReadersListener implements Readers.RFIDReaderEventHandler {
    private final CallbackListener callback;
    private final String  TAG= "ZebraLib";

    public ZebraReadersListener(CallbackListener com){
        callback = com;
    }

    @Override
    public void RFIDReaderAppeared(ReaderDevice device) {
        Log.d(TAG,"RFIDReaderAppeared");
        if(callback!=null) {
            callback.onReaderAppeared(device.getName(),device.getAddress());
        }
    }

    @Override
    public void RFIDReaderDisappeared(ReaderDevice device) {
        Log.d(TAG,"RFIDReaderDisappeared");
        if(callback!=null) {
            callback.onReaderDisappeared(device.getName(),device.getAddress());
        }
    }
}
