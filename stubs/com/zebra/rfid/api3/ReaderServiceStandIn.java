package com.zebra.rfid.api3;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the device's RFID reader service (the bound service behind IRFIDDeviceInterface):
 * not the real service; see README. It offers the one reader it was given and passes lines to it
 * and its answers back to the listener.
 */
public class ReaderServiceStandIn extends IRFIDDeviceInterface.Stub {
    private final AsciiReaderStandIn reader;
    private IRFIDDeviceDataCallBack listener;

    public ReaderServiceStandIn(AsciiReaderStandIn reader) {
        this.reader = reader;
        reader.SetQueue(new LinkedBlockingQueue<String>() {
            @Override
            public boolean add(String line) {
                try {
                    listener.onData(line);
                } catch (RemoteException e) {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void registerProcessDeath(IBinder binder) {
    }

    @Override
    public void addDataListener(IRFIDDeviceDataCallBack listener) {
        this.listener = listener;
    }

    @Override
    public boolean Connect(String readerName) throws RemoteException {
        String name = GetAvailableReader();
        boolean connected = reader.Connect(name);
        listener.onStatusChanged(connected ? 1 : 0, name);
        return connected;
    }

    @Override
    public void Disconnect() {
        reader.Disconnect();
    }

    @Override
    public void Unbind() {
    }

    @Override
    public void Write(String data) throws RemoteException {
        try {
            reader.WriteData(data);
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public void SetLedBlinkEnable(boolean enable) {
    }

    @Override
    public void ledBlink() {
    }

    @Override
    public String GetAvailableReader() {
        return reader.GetAvailableReaders().get(0);
    }
}
